/*
 * Loads a poem collection from one of two encrypted XML resources on the classpath, decrypting it
 * through a CipherInputStream with the Cipher built in the constructor, and answers list, filter,
 * search and count queries over it. No parsed document is kept: every query method opens the
 * resource again, parses it fully with DOM, then walks each <node> element. It reads the id and
 * auth attributes and the title, content, y, z and s child texts into Poem objects, or tallies one
 * field into a HashMap whose entries come back as a list. sortAuthors orders such count lists in
 * place. Favourites live apart from the XML as a set of poem ids in SharedPreferences and are
 * turned back into Poem objects by matching those ids against a fresh parse.
 */
package org.vv.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.IOException;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.vv.vo.Poem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds only the language choice and the Cipher, both set in the constructor and read by every
 * parse.
 */
public class DataLoader {

	/**
	 * Flag values for search(), each naming the field the query string is looked for in; any other
	 * int makes search() apply no filter at all.
	 */
	public static final int SEARCH_TITLE = 0x1234;
	public static final int SEARCH_CONTENT = 0x1235;
	public static final int SEARCH_DESC = 0x1236;

	/**
	 * Only the value 1 selects yuanqu_tw.xml; the default 0 and every other value select
	 * yuanqu.xml.
	 */
	private int language = 0;
	/**
	 * One decrypting Cipher reused by every CipherInputStream this loader opens; Cipher objects
	 * are not thread-safe, so one loader should not parse on two threads at once.
	 */
	Cipher cipher;


	public DataLoader(int language){
		this.language = language;
		try {
			// If building the cipher throws, the exception is only printed and cipher stays null;
			// construction itself still completes.
			this.cipher = FileEncryptUtils.getDecodeAESCipher();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	//获取全部曲录:透过DOM解析XML档,装载到对应的List元件里.
	public List<Poem> getList(){
		// Returns every node as a Poem in document order, so list positions follow the node order
		// in the XML.
		List<Poem> poems = new ArrayList<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document document = null;
		try {
			// 载入并解析XML
			builder = factory.newDocumentBuilder();
			if (language != 1) {
			   //以简体中文装载
			   document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu.xml"),cipher));
		    }else {
		       //以繁体中文装载
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu_tw.xml"),cipher));

		    }
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        //载入相关资料至集合内
		NodeList nodes = document.getElementsByTagName("node");
		int count = nodes.getLength();
		for (int i = 0; i < count; i++) {
			// getElementsByTagName searches all descendants, and each child value is taken from
			// the first match via item(0), so every node needs title, content, y, z and s
			// children.
			Element ele = (Element) nodes.item(i);
			String id = ele.getAttribute("id");
			String title = ele.getElementsByTagName("title").item(0)
					.getTextContent();
			String auth = ele.getAttribute("auth");
			String content = ele.getElementsByTagName("content").item(0)
					.getTextContent();
			String y = ele.getElementsByTagName("y").item(0).getTextContent();
			String z = ele.getElementsByTagName("z").item(0).getTextContent();
			String s = ele.getElementsByTagName("s").item(0).getTextContent();
			Poem poem = new Poem(id, title, auth, content, y, z, s);
			poems.add(poem);
		}
		return poems;
	}


	//获取全部词牌
	public List<Entry<String, Integer>> getCipai() {
		// Counts, per cipai, the titles that begin with it; titles without a middle dot are not
		// counted at all, and the entries come back in HashMap order, unsorted.
		Map<String,Integer> map = new HashMap<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document document = null;	
		
		try {
			builder = factory.newDocumentBuilder();
            if (language != 1) {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu.xml"),cipher));
			}else {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu_tw.xml"),cipher));
			}   		
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		NodeList nodes = document.getElementsByTagName("node");
		int count = nodes.getLength();
		for (int i = 0; i < count; i++) {
			Element ele = (Element) nodes.item(i);
			String title = ele.getElementsByTagName("title").item(0)
					.getTextContent();
			//从标题中截取,词牌部分
			if (title.indexOf("·") != -1) {//标题长度必长过词牌，词牌含间隔号
				  // Limit 2 splits at the first dot only: the title A·B·C gives fs = {A, B·C} and
				  // cp = A, the same prefix that getListByCipai matches with startsWith.
				  String[]fs = title.split("·",2);
				  String cp = fs[0];
				  if (map.containsKey(cp)) {
					map.put(cp, map.get(cp) + 1);//词牌累计
				} else {
					map.put(cp,1);				
				}
			}	
		}
		
		// The list is a separate container, so callers such as sortAuthors can reorder it without
		// affecting the map.
		List<Entry<String, Integer>>entries = new ArrayList<Entry<String, Integer>>(map.entrySet());
		return entries;
		
	}
	
	//获取全部作者
	public List<Map.Entry<String, Integer>>
    getAuthors(){
		// Tallies poems per exact value of the auth attribute, so differently written names count
		// as separate authors; entries come back unsorted.
		Map<String,Integer> map = new HashMap<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document document = null;	
		
		try {
			builder = factory.newDocumentBuilder();
           if (language != 1) {
        	   document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu.xml"),cipher));
		     }else {
			   document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu_tw.xml"),cipher));
		     }         
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		NodeList nodes = document.getElementsByTagName("node");
		int count = nodes.getLength();
		for (int i = 0; i < count; i++) {
			Element ele = (Element) nodes.item(i);
			String auth = ele.getAttribute("auth");
			if (map.containsKey(auth)) 
			{
			  map.put(auth, map.get(auth) + 1); // 累计
            }else {
			  map.put(auth,1);			
			}
		}	
		List<Entry<String, Integer>>entries = new ArrayList<Entry<String, Integer>>(map.entrySet());
		return entries;
		
	}

	//对作者列表排序
	public List<Entry<String, Integer>> sortAuthors(List<Entry<String, Integer>> entries, int type, int sort) {
		// Sorts the given list in place and returns that same list. type 0 orders by name with a
		// Chinese-locale Collator, any other type by count; sort 0 means ascending names or
		// descending counts, any other sort reverses that. For example {A=3, B=5} with type 1 and
		// sort 0 becomes B=5, A=3.
		if (type == 0)// name正序或逆序
		{
			if (sort == 0) // 正序
			{
				Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>()

				{
					// The Collator is created once per comparator, not per comparison, and ranks
					// keys by Chinese-locale rules rather than by raw char values.
					Collator cmp = Collator.getInstance(Locale.CHINESE);

					public int compare(Entry<String, Integer> a1, Entry<String, Integer> a2) {
						return cmp.compare(a1.getKey(), a2.getKey());
					}

				});
			} else // 逆序
			{
				Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>()

				{
					Collator cmp = Collator.getInstance(Locale.CHINESE);

					public int compare(Entry<String, Integer> a1, Entry<String, Integer> a2) {
						// Negating the collator result gives descending name order;
						// Collections.sort is stable, so keys the collator ranks equal keep their
						// previous relative order.
						return -cmp.compare(a1.getKey(), a2.getKey());
					}

				});
			}

		} else {
			if (sort == 0) // 按计数逆序
			{
				Collections.sort(entries, new Comparator<Entry<String, Integer>>()

				{
					public int compare(Entry<String, Integer> entry1, Entry<String, Integer> entry2) {
						// Comparing A=3 with B=5 yields 5-3=2, a positive result that places A
						// after B, so larger counts come first.
						return entry2.getValue() - entry1.getValue();
					}
				});

			} else // 按计数正序
			{
				Collections.sort(entries, new Comparator<Entry<String, Integer>>()

				{
					public int compare(Entry<String, Integer> entry1, Entry<String, Integer> entry2) {
						return entry1.getValue() - entry2.getValue();
					}
				});
			}
		}
		return entries;
	}
	
	//获取某一作者的全部作品
	public List<Poem> getList(String auth){
		// Keeps only nodes whose auth attribute equals the argument exactly; a null argument
		// matches nothing, because equals(null) is false, and the list is then empty.
		List<Poem> poems = new ArrayList<Poem>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document document = null;
	
		try {
			builder = factory.newDocumentBuilder();
			if (language != 1) {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu.xml"),cipher));
				
			}else {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu_tw.xml"),cipher));
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		NodeList nodes = document.getElementsByTagName("node");
		int count = nodes.getLength();
		for (int i = 0; i < count; i++) {
			   Element ele = (Element) nodes.item(i);
			   String auth1 = ele.getAttribute("auth");
			   if (!auth1.equals(auth))
               {
               	continue;
               }
			 
			String id = ele.getAttribute("id");
			String title = ele.getElementsByTagName("title").item(0).getTextContent();
			String content = ele.getElementsByTagName("content").item(0).getTextContent();
			String y = ele.getElementsByTagName("y").item(0).getTextContent();
			String z = ele.getElementsByTagName("z").item(0).getTextContent();
			String s = ele.getElementsByTagName("s").item(0).getTextContent();
			// The argument auth is passed on; it equals auth1 at this point, so the Poem matches
			// what getList() builds for the same node.
			Poem poem = new Poem(id, title, auth, content, y, z, s);
			poems.add(poem);
		}
		return poems;
	}


	//获取全部类型
	public List<Entry<String, Integer>> getTypes()
	{
		// Tallies poems per text of the first <type> child and returns the entries ordered by type
		// name.
		Map<String,Integer> map = new HashMap<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document document = null;
		
		try {
			builder = factory.newDocumentBuilder();
			if (language != 1) {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu.xml"),cipher));
			}else {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu_tw.xml"),cipher));
			}			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		NodeList nodes = document.getElementsByTagName("node");
		int count = nodes.getLength();
		for (int i = 0; i < count; i++) {
			Element ele = (Element) nodes.item(i);
			String type = ele.getElementsByTagName("type").item(0).getTextContent();
			if (map.containsKey(type)){
				map.put(type,map.get(type)+1);
			}else{
				map.put(type,1);
			}

		}
	    List<Entry<String, Integer>>entries = new ArrayList<Entry<String, Integer>>(map.entrySet());
	    Collections.sort(entries, new Comparator<Entry<String, Integer>>() 
	    {
			public int compare(Entry<String, Integer> entry1,Entry<String, Integer> entry2) 
			{
				return entry2.getValue()-entry1.getValue();
			}
		});
	    
	    // Collections.sort is stable and map keys are distinct, so this second sort alone sets the
	    // final order; the count order from the first sort shows only among names the collator
	    // ranks equal.
	    Collections.sort(entries, new Comparator<Entry<String, Integer>>(){
	    	Collator cmp = Collator.getInstance(java.util.Locale.CHINESE);
	    	//正序
			public int compare(Entry<String, Integer> entry1,Entry<String, Integer> entry2) 
			{
			   return cmp.compare(entry1.getKey(),entry2.getKey());
			}});
		return entries;
	}

	/**
	 * Returns the nodes whose chosen field contains str as a plain, case-sensitive substring, in
	 * document order. All seven values are read before the filter, so a rejected node is still
	 * read in full.
	 */
	public List<Poem> search(String str, int flag){
		List<Poem> poems = new ArrayList<Poem>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document document = null;
	
		try {
			builder = factory.newDocumentBuilder();
			if (language != 1) {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu.xml"),cipher));
				
			}else {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu_tw.xml"),cipher));
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		NodeList nodes = document.getElementsByTagName("node");
		int count = nodes.getLength();
		
		for (int i = 0; i < count; i++) {
			Element ele = (Element) nodes.item(i);
			String id = ele.getAttribute("id");
			String auth = ele.getAttribute("auth");
			String title = ele.getElementsByTagName("title").item(0).getTextContent();
			String content = ele.getElementsByTagName("content").item(0).getTextContent();
			String y = ele.getElementsByTagName("y").item(0).getTextContent();
			String z = ele.getElementsByTagName("z").item(0).getTextContent();
			String s = ele.getElementsByTagName("s").item(0).getTextContent();
             
			// The switch has no default: a flag other than the three constants skips filtering and
			// every node is added. An empty str also matches every node, since indexOf("") returns
			// 0.
			switch (flag) {
			case SEARCH_TITLE:
				if (title.indexOf(str) == -1) {
					// continue resumes the for loop and skips the add below, while break only
					// leaves the switch and lets the node be added.
					continue;
				}
				break;
			case SEARCH_CONTENT:
				if (content.indexOf(str) == -1) {
					continue;
				}
				break;		
			case SEARCH_DESC:
				// SEARCH_DESC keeps a node if any one of y, z or s contains str; the node is
				// skipped only when all three lack it.
				if (y.indexOf(str) == -1 
					&& z.indexOf(str) == -1 && s.indexOf(str) == -1) {
					continue;
				}
				break;
			}	
			
			Poem p = new Poem(id, title, auth, content, y, z, s);
			poems.add(p);
		}
		
		return poems;
	}
	//查词牌
	public List<Poem> getListByCipai(String cipai){
		// Returns the poems whose title begins with the given cipai followed by a middle dot, in
		// document order.
		List<Poem> poems = new ArrayList<Poem>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document document = null;
		
		try {
			builder = factory.newDocumentBuilder();
			if (language != 1) {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu.xml"),cipher));
			}else {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu_tw.xml"),cipher));
			}			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		NodeList nodes = document.getElementsByTagName("node");
		int count = nodes.getLength();
		for (int i = 0; i < count; i++) {
			Element ele = (Element) nodes.item(i);

			// With cipai A, the titles A·B and A·B·C match, while AB·C does not, because the dot
			// must follow A directly.
			String title = ele.getElementsByTagName("title").item(0).getTextContent();
			
    	   // The part before the first "·" must be the cipai, the same key that getCipai counts.
    	   if (!title.startsWith(cipai + "·")) {
    			continue;
    		}
			String id = ele.getAttribute("id");
			String auth = ele.getAttribute("auth");
			String content = ele.getElementsByTagName("content").item(0).getTextContent();
			String y = ele.getElementsByTagName("y").item(0).getTextContent();
			String z = ele.getElementsByTagName("z").item(0).getTextContent();
			String s = ele.getElementsByTagName("s").item(0).getTextContent();
			Poem poem = new Poem(id, title, auth, content, y, z, s);
			poems.add(poem);
		}
		return poems;
	}
	//获取某一类型的全部作品
    public List<Poem> getListByType(String type) {
    	
		// Returns the poems whose type equals one key from getTypes(), in document order; the type
		// text itself is not passed into Poem.
		List<Poem> poems = new ArrayList<Poem>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document document = null;
		
		try {
			builder = factory.newDocumentBuilder();
			if (language != 1) {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu.xml"),cipher));
			}else {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu_tw.xml"),cipher));
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		NodeList nodes = document.getElementsByTagName("node");
		int count = nodes.getLength();
		for (int i = 0; i < count; i++) {
			Element ele = (Element) nodes.item(i);
			String type1 = ele.getElementsByTagName("type").item(0).getTextContent();
			// The match is exact on the first <type> text.
			if (!type1.equals(type)) {
				continue;
			}
			String id = ele.getAttribute("id");
			String auth = ele.getAttribute("auth");
			String title = ele.getElementsByTagName("title").item(0).getTextContent();
			String content = ele.getElementsByTagName("content").item(0).getTextContent();
			String y = ele.getElementsByTagName("y").item(0).getTextContent();
			String z = ele.getElementsByTagName("z").item(0).getTextContent();
			String s = ele.getElementsByTagName("s").item(0).getTextContent();
			Poem poem = new Poem(id, title, auth, content, y, z, s);
			poems.add(poem);
		}
		return poems;
	}
    
    /**
     * Reports whether d holds a <node> whose id attribute equals p's id, scanning linearly and
     * stopping at the first match; p.getId() must not be null.
     */
    private boolean isExist(Poem p,Document d) {
    	NodeList nodes = d.getElementsByTagName("node");
    	int count = nodes.getLength();
    	for (int i = 0; i < count; i++) {
    		Element node = (Element) nodes.item(i);
    		String id = node.getAttribute("id");
    		if (p.getId().equals(id)) {
				return true;
			}
    	}
    	return false;
    }
	//保存【我的收藏】
	public void addFavorite(Context context, Poem poem) {
		// Adds the poem id to the string set stored under favorite1 in the private config
		// preferences; the set drops an id already present, so adding twice changes nothing.
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		SharedPreferences sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		Set<String> set = sp.getStringSet("favorite1", null);
		if (set == null) {
			set = new TreeSet<String>();
		} else {
			// 不可修改getStringSet返回的实例，需复制
			set = new TreeSet<String>(set);
		}
		set.add(poem.getId());
		Editor editor = sp.edit();
		editor.putStringSet("favorite1", set);
		editor.apply();
	}
	
	/**
	 * Removes the poem id from the saved set and returns without writing when no set is stored.
	 * When the last id goes, the key itself is removed, so getFavoriteList later sees null and
	 * returns an empty list.
	 */
	public void removeFavorite(Context context, Poem poem) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		Set<String> set = sp.getStringSet("favorite1", null);
		if (set == null) {
			return;
		}
		set = new TreeSet<String>(set);
		set.remove(poem.getId());
		Editor editor = sp.edit();
		if (set.size() == 0) {
			editor.remove("favorite1");
		} else {
			editor.putStringSet("favorite1", set);
		}		
		editor.apply();
	}

	/**
	 * Resolves saved ids against a fresh parse: the result follows document order, not the set's
	 * sorted order, and saved ids with no matching node are left out.
	 */
	public List<Poem> getFavoriteList(Context context) {
		List<Poem> poems = new ArrayList<Poem>();
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		Set<String> set = sp.getStringSet("favorite1", null);
		if (set == null) { //收藏必需有数据
			return poems;
		}
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			if (language != 1) {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu.xml"),cipher));
			} else {
				document = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/yuanqu_tw.xml"),cipher));
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		NodeList nodes = document.getElementsByTagName("node");
		int numNode = nodes.getLength();
		for (int i = 0; i < numNode; i++) {
			Element node = (Element) nodes.item(i);
			String id = node.getAttribute("id");
			// The set lookup keeps this a single pass over the nodes, however many favourites are
			// saved.
			if (set.contains(id)) {
				String auth = node.getAttribute("auth");
				String title = node.getElementsByTagName("title").item(0).getTextContent();
				String content = node.getElementsByTagName("content").item(0).getTextContent();
				String y = node.getElementsByTagName("y").item(0).getTextContent();
				String z = node.getElementsByTagName("z").item(0).getTextContent();
				String s = node.getElementsByTagName("s").item(0).getTextContent();
				Poem poem = new Poem(id, title, auth, content, y, z, s);
				poems.add(poem);
			}		
		}		
		return poems;
	}

	/**
	 * Orders count entries ascending by value, the same order sortAuthors gives with a non-zero
	 * type and a non-zero sort.
	 */
	class CountCompartor implements Comparator<Entry<String, Integer>> {
		@Override
		public int compare(Entry<String, Integer> o1,Entry<String, Integer> o2) {
			return o1.getValue() - o2.getValue();
		}
	}

		/**
		 * Compares plain strings with the Locale.CHINA collator, built once per comparator
		 * instance in the constructor.
		 */
		class ChinaWordCompartor implements Comparator<String>{
		RuleBasedCollator collator;

		public ChinaWordCompartor(){
			this.collator = (RuleBasedCollator)Collator.getInstance(Locale.CHINA);
		}

		public int compare(String o1, String o2) {
			return collator.compare(o1, o2);
		}
	}

}
