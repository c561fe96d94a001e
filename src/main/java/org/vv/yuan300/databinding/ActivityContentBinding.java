/*
 * Binds the views of the content screen layout: inflate creates the layout from a LayoutInflater,
 * and bind checks each required child ID in turn and returns one object holding them all in public
 * final fields. If any child is absent, bind stops at the first missing one and throws a
 * NullPointerException whose message carries that ID's resource name, so a layout change that
 * drops or renames a view fails when the binding is created rather than later.
 */
package org.vv.yuan300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.vv.yuan300.R;

/**
 * Exposes the content screen's app bar, font size icons, favorite button, ad frames and text views
 * as non-null fields; getRoot returns the ConstraintLayout at the top of the layout.
 */
public final class ActivityContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout appBar;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final FloatingActionButton btnFavorite;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivFontBig;

  @NonNull
  public final ImageView ivFontSmall;

  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToShow;

  /**
   * Private, so instances are made only through bind, where every argument has already been
   * checked for null.
   */
  private ActivityContentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull FrameLayout adContainer, @NonNull RelativeLayout appBar, @NonNull Button btnBack,
      @NonNull FloatingActionButton btnFavorite, @NonNull LinearLayout container,
      @NonNull ImageView ivEnter, @NonNull ImageView ivFontBig, @NonNull ImageView ivFontSmall,
      @NonNull ConstraintLayout llRoot, @NonNull ScrollView scrollView1,
      @NonNull TextView tvAppTitle, @NonNull TextView tvAuthor, @NonNull TextView tvContent,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull TextView tvToShow) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adContainer = adContainer;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnFavorite = btnFavorite;
    this.container = container;
    this.ivEnter = ivEnter;
    this.ivFontBig = ivFontBig;
    this.ivFontSmall = ivFontSmall;
    this.llRoot = llRoot;
    this.scrollView1 = scrollView1;
    this.tvAppTitle = tvAppTitle;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvToShow = tvToShow;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the view that callers pass to setContentView or attach to their own hierarchy.
    return rootView;
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the returned root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the binding always holds the new view itself; when
    // attachToParent is true the view is added afterwards, and a null parent then fails in
    // addView.
    View root = inflater.inflate(R.layout.activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and each one sets id before its null check, so a break
    // leaves id at the first child that could not be found.
    missingId: {
      id = R.id.ad_banner;
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // nothing matches.
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      RelativeLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      FloatingActionButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.iv_font_big;
      ImageView ivFontBig = ViewBindings.findChildViewById(rootView, id);
      if (ivFontBig == null) {
        break missingId;
      }

      id = R.id.iv_font_small;
      ImageView ivFontSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSmall == null) {
        break missingId;
      }

      // llRoot needs no lookup: the root view is cast to ConstraintLayout directly, so a layout
      // whose root is another type fails here with a ClassCastException instead.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.tv_app_title;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_show;
      TextView tvToShow = ViewBindings.findChildViewById(rootView, id);
      if (tvToShow == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups found a view.
      return new ActivityContentBinding((ConstraintLayout) rootView, adBanner, adContainer, appBar,
          btnBack, btnFavorite, container, ivEnter, ivFontBig, ivFontSmall, llRoot, scrollView1,
          tvAppTitle, tvAuthor, tvContent, tvDesc, tvTitle, tvToShow);
    }
    // Runs only after a break out of the labelled block; getResourceName turns the numeric ID into
    // its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
