/*
 * Gives each app cell (view type 1) 6dp on all four sides and leaves other types unpadded.
 * Neighbours each add their own 6dp, so cells are 12dp apart and 6dp from the edge.
 */
package com.obraren.sceneadsdk.offerwall.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.sceneadsdk.util.graphics.PxUtils;

/**
 * 网格中应用格子之间的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemDecoration(Context context, int spanCount) {
        mSpace = PxUtils.dip2px(6);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, for example during a removal, or no adapter, means no offset.
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null
                || parent.getAdapter().getItemViewType(position) != 1) {
            return;
        }
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
