/*
 * Binds the views of the author intro layout: inflate creates the layout and bind looks up each
 * required child by ID, returning one object whose public fields hold all of them, or throwing a
 * NullPointerException that names the first ID not found.
 */
package org.vv.yuan300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.vv.yuan300.R;

/**
 * Each field is assigned once in the private constructor, which only bind calls after every lookup
 * succeeded.
 */
public final class ActivityAuthorIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Only reached from bind, after every lookup returned a non-null view.
   */
  private ActivityAuthorIntroBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull FrameLayout adContainer, @NonNull Button btnBack, @NonNull LinearLayout container,
      @NonNull LinearLayout llRoot, @NonNull ScrollView scrollView1, @NonNull TextView tvAppTitle,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.container = container;
    this.llRoot = llRoot;
    this.scrollView1 = scrollView1;
    this.tvAppTitle = tvAppTitle;
    this.tvContent = tvContent;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, then adds the view only on request; the parent still
    // supplies layout parameters, and a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_author_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of the block leaves
    // the failing ID for the error message.
    missingId: {
      id = R.id.ad_banner;
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root layout is bound as llRoot by casting rootView itself rather than searching its
      // children.
      LinearLayout llRoot = (LinearLayout) rootView;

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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityAuthorIntroBinding((LinearLayout) rootView, adBanner, adContainer, btnBack,
          container, llRoot, scrollView1, tvAppTitle, tvContent);
    }
    // Reached only through a break, and turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
