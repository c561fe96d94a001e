/*
 * Binds the views of the activity_content_more layout. The inflate overloads build the view tree
 * and hand its root to bind. bind looks up each required child by id in declaration order and
 * returns an object whose public fields give typed access to them. At the first id it cannot find,
 * bind throws with that id's resource name. The root ConstraintLayout is reached both through
 * getRoot and as llRoot.
 */
package org.vv.yuan300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.vv.yuan300.R;

/**
 * View binding for activity_content_more. Its root is a ConstraintLayout that doubles as llRoot.
 */
public final class ActivityContentMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final FloatingActionButton btnFavorite;

  @NonNull
  public final ImageView ivFontBig;

  @NonNull
  public final ImageView ivFontSmall;

  /**
   * This is the same object as rootView; bind assigns it by casting the root rather than by
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout llRoot;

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

  private ActivityContentMoreBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull FloatingActionButton btnFavorite, @NonNull ImageView ivFontBig,
      @NonNull ImageView ivFontSmall, @NonNull ConstraintLayout llRoot, @NonNull TextView tvAuthor,
      @NonNull TextView tvContent, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull TextView tvToShow) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFavorite = btnFavorite;
    this.ivFontBig = ivFontBig;
    this.ivFontSmall = ivFontSmall;
    this.llRoot = llRoot;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvToShow = tvToShow;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent to generate params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, not parent, so bind always receives that
    // root even when it is then added to parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_content_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentMoreBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    // Every failed lookup breaks out to the throw below; only a complete set of views reaches the
    // return.
    missingId: {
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

      // This view is not looked up: a layout whose root is not a ConstraintLayout fails here with
      // a ClassCastException.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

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

      return new ActivityContentMoreBinding((ConstraintLayout) rootView, btnBack, btnFavorite,
          ivFontBig, ivFontSmall, llRoot, tvAuthor, tvContent, tvDesc, tvTitle, tvToShow);
    }
    // getResourceName gives package:type/entry, for example org.vv.yuan300:id/tv_desc when tv_desc
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
