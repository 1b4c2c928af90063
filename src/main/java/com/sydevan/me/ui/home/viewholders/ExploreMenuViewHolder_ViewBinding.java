/*
 * Binds an explore-menu view holder to its layout by looking up every view by id and writing it
 * into the holder's fields, then clears those fields again on unbind. The constructor fills all
 * twenty-seven fields in one pass, and unbind reverses it once; a second unbind is rejected. The
 * views form a title and end label, five image and text pairs, and five exclusive slots, each made
 * of a frame, an image and a shimmer layout.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.jordan.R;

public class ExploreMenuViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  public ExploreMenuViewHolder target;

  /**
   * Each lookup searches the source view tree for the id and casts the result to the given class;
   * a missing id or a view of another type throws, so construction fails instead of leaving that
   * field null.
   */
  public ExploreMenuViewHolder_ViewBinding(ExploreMenuViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message when the lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", AppCompatImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", AppCompatTextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", AppCompatTextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", AppCompatTextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", AppCompatTextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", AppCompatTextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", AppCompatImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", AppCompatImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", AppCompatImageView.class);
    target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", AppCompatImageView.class);
    // The exclusive slots repeat one pattern for slots one to five: a frame layout, its image and
    // its shimmer layout.
    target.flExclusiveOne = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_one, "field 'flExclusiveOne'", FrameLayout.class);
    target.ivExclusiveOne = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_one, "field 'ivExclusiveOne'", AppCompatImageView.class);
    target.shimmer1 = Utils.findRequiredViewAsType(source, R.id.shimmer1, "field 'shimmer1'", ShimmerFrameLayout.class);
    target.flExclusiveTwo = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_two, "field 'flExclusiveTwo'", FrameLayout.class);
    target.ivExclusiveTwo = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_two, "field 'ivExclusiveTwo'", AppCompatImageView.class);
    target.shimmer2 = Utils.findRequiredViewAsType(source, R.id.shimmer2, "field 'shimmer2'", ShimmerFrameLayout.class);
    target.flExclusiveThree = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_three, "field 'flExclusiveThree'", FrameLayout.class);
    target.ivExclusiveThree = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_three, "field 'ivExclusiveThree'", AppCompatImageView.class);
    target.shimmer3 = Utils.findRequiredViewAsType(source, R.id.shimmer3, "field 'shimmer3'", ShimmerFrameLayout.class);
    target.flExclusiveFour = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_four, "field 'flExclusiveFour'", FrameLayout.class);
    target.ivExclusiveFour = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_four, "field 'ivExclusiveFour'", AppCompatImageView.class);
    target.shimmer4 = Utils.findRequiredViewAsType(source, R.id.shimmer4, "field 'shimmer4'", ShimmerFrameLayout.class);
    target.flExclusiveFive = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_five, "field 'flExclusiveFive'", FrameLayout.class);
    target.ivExclusiveFive = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_five, "field 'ivExclusiveFive'", AppCompatImageView.class);
    target.shimmer5 = Utils.findRequiredViewAsType(source, R.id.shimmer5, "field 'shimmer5'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is needed because the field is cleared before the holder's view fields are
    // nulled.
    ExploreMenuViewHolder target = this.target;
    // Calling unbind twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that even if a later step fails, the binding counts as unbound.
    this.target = null;

    // Nulling each field drops the holder's references to the views, so they are no longer
    // reachable through this holder.
    target.tvTitle = null;
    target.tvEnd = null;
    target.ivOne = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.ivFour = null;
    target.ivFive = null;
    target.flExclusiveOne = null;
    target.ivExclusiveOne = null;
    target.shimmer1 = null;
    target.flExclusiveTwo = null;
    target.ivExclusiveTwo = null;
    target.shimmer2 = null;
    target.flExclusiveThree = null;
    target.ivExclusiveThree = null;
    target.shimmer3 = null;
    target.flExclusiveFour = null;
    target.ivExclusiveFour = null;
    target.shimmer4 = null;
    target.flExclusiveFive = null;
    target.ivExclusiveFive = null;
    target.shimmer5 = null;
  }
}
