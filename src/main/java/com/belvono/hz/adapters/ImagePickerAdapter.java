/*
 * Keeps its own copy of the chosen photos. While there is room, it adds a null entry at the end
 * for the add cell, and isAdded records whether that entry is there. getItemCount counts that
 * entry, and bind treats the last position as the add cell only when isAdded is true. Every cell
 * is a square whose side is worked out once from the screen width. For example, a 1080px screen at
 * density 3 loses 96px for 32dp, giving (1080 - 96) / 4 = 246px.
 */
package com.belvono.hz.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvono.hz.R;
import com.belvono.hz.utils.DensityUtils;
import com.belvono.hz.utils.ScreenUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the chosen photos, followed by an "add" cell while fewer than {@code maxImgCount} are
 * chosen. A tap on a photo reports its position; a tap on the add cell reports -1.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    /** Position reported for the add cell. */
    private static final int IMAGE_ITEM_ADD = -1;
    /** Cells per row of the caller's grid. */
    private static final int SPAN = 4;

    /**
     * Once this many photos are chosen, no add cell is shown; with 0 it is never shown.
     */
    private int maxImgCount;
    private Activity mContext;
    private List<ImageItem> mData;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private boolean isAdded;   // whether the last cell is the add cell
    /**
     * Side in pixels of every square cell; computed only in the constructor, so it is not
     * recomputed if the screen width changes.
     */
    private int cellSize;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Activity mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(mContext);
        // Subtracts 32dp from the full width, then splits the rest evenly among SPAN cells,
        // rounding down.
        this.cellSize = (ScreenUtil.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 32)) / SPAN;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a copy of {@code data}, with the add cell after it while there is room for more.
     */
    public void setImages(List<ImageItem> data) {
        // Working on a copy means later changes to the caller's list do not show until setImages
        // is called again.
        mData = new ArrayList<ImageItem>(data);
        // Example: with maxImgCount 3, two photos give three items, the last one null; three
        // photos give three items and no add cell.
        if (mData.size() < maxImgCount) {
            // The add cell has no photo of its own.
            mData.add(null);
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * The chosen photos, without the add cell.
     */
    public List<ImageItem> getImages() {
        if (isAdded) {
            // A new list without the trailing null add entry.
            return new ArrayList<ImageItem>(mData.subList(0, mData.size() - 1));
        }
        // With no add cell, the adapter's own list is returned rather than a copy.
        return mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_image_picker, parent, false);
        // Inflating against the parent gives the view layout params, which are overwritten here so
        // every cell is a cellSize square.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = cellSize;
        lp.height = cellSize;
        view.setLayoutParams(lp);
        return new SelectedPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        /**
         * What onClick reports: the adapter position of a photo, or IMAGE_ITEM_ADD for the add
         * cell. It is fixed at bind time.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        void bind(int position) {
            // Set on every bind; the holder itself listens, using the clickPosition bound last.
            itemView.setOnClickListener(this);
            if (isAdded && position == getItemCount() - 1) {
                // A recycled photo cell may still have an image load pending, which would
                // otherwise replace the add icon when it finishes.
                ImageLoader.getInstance().cancelDisplayTask(iv_img);
                iv_img.setScaleType(ImageView.ScaleType.CENTER);
                iv_img.setImageResource(android.R.drawable.ic_menu_add);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The local path is wrapped in the file scheme so ImageLoader reads it from disk.
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(mData.get(position).path), iv_img);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
