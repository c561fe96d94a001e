/*
 * Loads author introductions from an XML resource on the classpath, mapping each author element's
 * name attribute to its text, and caches one map per language key. Each file is parsed at most
 * once per process. Both the singleton accessor and getIntro are synchronized, so two first calls
 * cannot parse the same file twice.
 */
package org.vv.business;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Author introductions from org/vv/data/authors.xml (authors_tw.xml for language 1), read once
 * per language.
 */
public class AuthorUtils {
	private static AuthorUtils instance;
	private final Map<Integer, Map<String, String>> intros = new HashMap<>();

	public static synchronized AuthorUtils getInstance() {
		if (instance == null) {
			instance = new AuthorUtils();
		}
		return instance;
	}

	/**
	 * The author's introduction, or null when there is none.
	 */
	public synchronized String getIntro(String author, int language) {
		// Any language other than 1 falls back to key 0; for example, 2 reads authors.xml.
		int key = language == 1 ? 1 : 0;
		Map<String, String> map = intros.get(key);
		if (map == null) {
			map = new HashMap<>();
			String file = key == 1 ? "org/vv/data/authors_tw.xml" : "org/vv/data/authors.xml";
			try {
				Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(getClass().getClassLoader().getResourceAsStream(file));
				NodeList nodes = document.getElementsByTagName("author");
				for (int i = 0; i < nodes.getLength(); i++) {
					Element ele = (Element) nodes.item(i);
					// When two elements share a name, the later one wins.
					map.put(ele.getAttribute("name"), ele.getTextContent());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The map is cached even after a parse failure, so the file is not read again and the
			// authors it missed return null.
			intros.put(key, map);
		}
		return map.get(author);
	}
}
