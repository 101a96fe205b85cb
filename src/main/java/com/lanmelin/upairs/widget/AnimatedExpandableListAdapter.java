/*
 * Shows a group's children as one animated row while the group expands or collapses, on top of a
 * subclass's real child rows. The list view calls expandGroup or collapseGroup to put a group into
 * animating mode. While a group animates, getChildrenCount reports firstChildPosition + 1 rows,
 * and getChildView turns the last of them into an AnimatingView that holds measured real child
 * views and grows or shrinks through an ExpandAnimation. Per-group flags live in GroupInfo
 * objects, which are created on first lookup. setListView must be called before an animated row is
 * built, because the animation duration is read from that list view.
 */
package com.lanmelin.upairs.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

public abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by group position. Entries are created on demand by getGroupState and afterwards only
     * have their flags changed.
     */
    private SparseArray<GroupInfo> groupStates = new SparseArray<GroupInfo>();
    /**
     * Supplies the animation duration each time getChildView starts an expand or collapse
     * animation.
     */
    private AnimatedExpandableListView listView;

    void setListView(AnimatedExpandableListView view) {
        listView = view;
    }

    /**
     * Example: with firstChildPosition 2, getChildrenCount returns 3. Rows 0 and 1 become
     * zero-height placeholders, and row 2 becomes the container that animates every child from
     * index 2 onward.
     */
    final void expandGroup(int groupPosition, int firstChildPosition) {
        GroupInfo info = getGroupState(groupPosition);
        info.animating = true;
        info.firstChildPosition = firstChildPosition;
        info.expanding = true;
    }

    /**
     * Never returns null: asking about any position, even an unused one, stores a fresh GroupInfo
     * for it.
     */
    private GroupInfo getGroupState(int groupPosition) {
        GroupInfo info = groupStates.get(groupPosition);
        if (info == null) {
            info = new GroupInfo();
            groupStates.put(groupPosition, info);
        }
        return info;
    }

    /**
     * Leaves animatedHeight as it is, so a collapse reuses an earlier stored start height unless
     * resetAnimatedHeight has set it back to -1.
     */
    final void collapseGroup(int groupPosition, int firstChildPosition) {
        GroupInfo info = getGroupState(groupPosition);
        info.animating = true;
        info.firstChildPosition = firstChildPosition;
        info.expanding = false;
    }

    /**
     * Only clears the animating flag, so counts, types and views fall back to the real ones. The
     * expanding flag and firstChildPosition are kept.
     */
    final void clearGroupExpanded(int groupPosition) {
        GroupInfo info = getGroupState(groupPosition);
        info.animating = false;
    }

    /**
     * Real child types are shifted up by one in getChildType, so this must be greater than the
     * highest value getRealChildType returns.
     */
    public int getChildTypeLimit() {
        return 1;
    }

    public abstract int getRealChildrenCount(int groupPosition);

    public int getRealChildType(int groupPosition, int childPosition) {
        return 0;
    }

    public abstract View getRealChildView(int groupPosition, int childPosition,
                                          boolean isLastChild, View convertView, ViewGroup parent);

    /**
     * -1 tells the next collapse in getChildView to measure its start height again instead of
     * reusing the stored one.
     */
    public void resetAnimatedHeight(int groupPosition) {
        GroupInfo info = getGroupState(groupPosition);
        info.animatedHeight = -1;
    }

    /**
     * Type 0 is reserved for the placeholder AnimatingView rows, so recycling never passes a real
     * child view into the animated branch or the reverse. Example: real type 0 is reported as 1.
     */
    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        GroupInfo groupState = getGroupState(groupPosition);
        if(groupState.animating) {
            return 0;
        }
        return getRealChildType(groupPosition, childPosition) + 1;
    }

    /**
     * With the defaults this is 1 + 1 = 2: the placeholder type plus one real type.
     */
    @Override
    public final int getChildTypeCount() {
        return getChildTypeLimit() + 1;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        GroupInfo groupState = getGroupState(groupPosition);
        return groupState.animating ? groupState.firstChildPosition + 1 : getRealChildrenCount(groupPosition);
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition,
                                   final boolean isLastChild, View view, ViewGroup parent) {
        final GroupInfo groupState = getGroupState(groupPosition);
        if(groupState.animating) {
            // A new container starts at height 0, which is the starting point for an expand.
            if(view == null) {
                view = new AnimatingView(parent.getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
            // Rows above the animating one take up no space while the group animates.
            if(childPosition < groupState.firstChildPosition) {
                view.getLayoutParams().height = 0;
                return view;
            } else {
                final ExpandableListView expandableListView = (ExpandableListView) parent;
                final AnimatingView animatingView  = (AnimatingView) view;

                // A recycled container may still hold the views from an earlier bind, so they are
                // removed before new ones are added.
                animatingView.clearViews();
                animatingView.setDivider(expandableListView.getDivider(), parent.getMeasuredWidth(), expandableListView.getDividerHeight());
                int previousHeight = 0;

                // Exact parent width with unspecified height lets each child report its natural
                // height for the total.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                int container = parent.getHeight();
                int realChildrenCount = getRealChildrenCount(groupPosition);
                // 只测量到填满父视图为止，剩余子项的高度按已测平均值估算
                for(int i = groupState.firstChildPosition; i < realChildrenCount; i++) {
                    boolean lastChild = i == realChildrenCount - 1;
                    final View realChildView = getRealChildView(groupPosition, i, lastChild, null, parent);
                    realChildView.measure(widthSpec, heightSpec);
                    previousHeight += realChildView.getMeasuredHeight();
                    if(previousHeight >= container) {
                        animatingView.addChildView(realChildView);
                        // Measuring stops once the parent is filled, and the rest is estimated
                        // from the average so far, using integer division. Example:
                        // firstChildPosition 0, ten children of 300px, parent 1000px: after i = 3
                        // the sum is 1200, and 1200 / 4 * 6 = 1800 is added, for 3000 in total.
                        previousHeight = previousHeight + (previousHeight / (i + 1) * (realChildrenCount - i - 1));
                        break;
                    } else {
                        animatingView.addChildView(realChildView);
                    }
                }

                // The tag records which animation already runs on this container (1 = expand, 2 =
                // collapse; null = none), so repeated binds during layout don't restart it.
                int previousState = animatingView.getTag() == null ? 0 : (Integer) animatingView.getTag();

                // Expands from 0 to the measured or estimated full height. ExpandAnimationListener
                // receives the adapter, the group and the container.
                if(groupState.expanding && previousState != 1) {
                    ExpandAnimation expandAnimation = new ExpandAnimation(animatingView, 0, previousHeight, groupState);
                    expandAnimation.setDuration(listView.getAnimationDuration());
                    expandAnimation.setAnimationListener(new ExpandAnimationListener(this, groupPosition, animatingView));
                    animatingView.startAnimation(expandAnimation);
                    animatingView.setTag(1);
                } else if(!groupState.expanding && previousState != 2) {
                    // The first collapse stores its measured height, and later collapses reuse it
                    // until resetAnimatedHeight clears it.
                    if(groupState.animatedHeight == -1) {
                        groupState.animatedHeight = previousHeight;
                    }
                    ExpandAnimation expandAnimation = new ExpandAnimation(animatingView, groupState.animatedHeight, 0, groupState);
                    expandAnimation.setDuration(listView.getAnimationDuration());
                    expandAnimation.setAnimationListener(new CollapseAnimationListener(this, groupPosition, expandableListView, groupState, animatingView));
                    animatingView.startAnimation(expandAnimation);
                    animatingView.setTag(2);
                }
                return view;
            }
        } else {
            // Outside animation the convertView is passed straight to the subclass, which may
            // recycle it.
            View realChildView = getRealChildView(groupPosition, childPosition, isLastChild, view, parent);
            return realChildView;
        }
    }
}
