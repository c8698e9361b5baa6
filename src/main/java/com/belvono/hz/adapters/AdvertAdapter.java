/*
 * RecyclerView adapter that shows advert cards, each with a title, a fixed label and a remote
 * image. The constructor takes the list the adapter renders, and refresh later refills that same
 * list in place. Every bind sizes the image to a fixed aspect ratio of the screen width before the
 * shared ImageLoader fills it using one options set.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvono.hz.R;
import com.belvono.hz.model.Advert;
import com.belvono.hz.utils.DensityUtils;
import com.belvono.hz.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class AdvertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<Advert> mTitle;

    private LayoutInflater mLayoutInflater;
    /**
     * resetViewBeforeLoading clears the old image from a recycled view. RGB_565 uses 2 bytes per
     * pixel instead of 4, and a RoundedBitmapDisplayer radius of 0 gives square corners.
     */
    private DisplayImageOptions options = new DisplayImageOptions
            .Builder()
            .showImageForEmptyUri(R.drawable.image_default)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.image_default)  //设置图片加载/解码过程中错误时候显示的图片
            .resetViewBeforeLoading(true)
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(0))
            .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
            .build();
    private ImageLoader imageLoader;


    public AdvertAdapter(Context context, List<Advert> title) {
        mContext = context;
        this.mTitle = title;
        this.mLayoutInflater = LayoutInflater.from(context);
        // ImageLoader is a process-wide singleton, so it must already be configured elsewhere
        // before the first bind.
        imageLoader = ImageLoader.getInstance();

    }

    /**
     * 刷新界面
     */
    public void refresh(List<Advert> title) {
        // The list is cleared and then refilled in place, so the caller must not pass the same
        // list object given to the constructor; clear would empty it before addAll runs.
        mTitle.clear();
        if (title != null && !title.isEmpty()) {
            mTitle.addAll(title);
        }
        notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_advert, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        Advert advert = mTitle.get(position);
        viewholder.txtTv.setText(advert.getAdvertTitle());
        // Every row shows the same fixed label; only the title and image change.
        viewholder.messageTv.setText("查询详情");
        String imgUrl = advert.getPicName();
        // The width is the screen width minus a 38 dp margin, and the height is 1.357 times the
        // width. For example, a 1080 px screen where 38 dp converts to 114 px gives a width of 966
        // and a height of 1310, because 1310.862 is truncated.
        int width = ScreenUtil.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 38);
        float bl = 1.357F;
        int height = (int) (width * bl);
        // LinearLayout.LayoutParams matches a LinearLayout parent for the image, and is reset on
        // every bind so recycled views take the current size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        viewholder.advertIv.setLayoutParams(layoutParams);
        imageLoader.displayImage(imgUrl, viewholder.advertIv, options);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mTitle == null ? 0 : mTitle.size();
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView advertIv;
        TextView txtTv;
        TextView messageTv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            advertIv = (ImageView) itemView.findViewById(R.id.iv_advert);
            txtTv = (TextView) itemView.findViewById(R.id.tv_txt);
            messageTv = (TextView) itemView.findViewById(R.id.tv_message);
        }
    }
}
