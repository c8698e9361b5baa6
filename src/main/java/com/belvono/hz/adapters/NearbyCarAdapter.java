/*
 * Lists nearby vehicles, binding each VehicleMsg to an item_nearbycar row that shows the driver,
 * car details, distance, optional start and end locations, a status badge and a rounded avatar.
 * The adapter-wide type string is fixed at construction and decides how each item's state maps to
 * a badge drawable. A single DisplayImageOptions is built once in the constructor and governs
 * every avatar load. Tapping a row opens the address query screen for that row's driver, and
 * refresh swaps the whole list and redraws it.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.common.model.VehicleMsg;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class NearbyCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<VehicleMsg> mTitle;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Selects the state-to-badge mapping in onBindViewHolder. It must be non-null because equals
     * is called on it for every bound row.
     */
    private String mType;

    public NearbyCarAdapter(Context context, List<VehicleMsg> title, String type) {
        mContext = context;
        mTitle = title;
        mLayoutInflater = LayoutInflater.from(context);
        mType = type;

        // Built once and reused for every row. An empty URI or a failed load shows default_user,
        // and the view is reset before loading so a recycled row does not keep the previous avatar
        // while the new one arrives. Images are cached on disc and in memory, decoded as RGB_565
        // at two bytes per pixel, and drawn with rounded corners of radius 300.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_user)
                .showImageOnFail(R.drawable.default_user).resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(300))
                .cacheInMemory(true).build();
        // ImageLoader is a process-wide singleton and must be initialised elsewhere before
        // displayImage is called.
        imageLoader = ImageLoader.getInstance();
    }

    public void refresh(List<VehicleMsg> list) {
        this.mTitle = list;
        this.notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_nearbycar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        final VehicleMsg item = mTitle.get(position);
        viewholder.carNoTv.setText(item.getCar_no());
        // Shows the kilometre value as is, with a fixed unit suffix appended.
        viewholder.distanceTv.setText(item.getKilometre() + "公里");
        viewholder.nameTv.setText(item.getDriver_name());
        viewholder.typeCarTv.setText(item.getCar_type());
        viewholder.specificationTv.setText(item.getSpecifications());
        // Each location is set in both branches because holders are recycled. GONE frees the row
        // space, and the VISIBLE branch must undo a GONE left behind by an earlier item.
        if (TextUtils.isEmpty(item.getProvenance())) {
            viewholder.locationTv.setVisibility(View.GONE);
        } else {
            viewholder.locationTv.setVisibility(View.VISIBLE);
            viewholder.locationTv.setText(item.getProvenance());
        }
        if (TextUtils.isEmpty(item.getDestination())) {
            viewholder.location1Tv.setVisibility(View.GONE);
        } else {
            viewholder.location1Tv.setVisibility(View.VISIBLE);
            viewholder.location1Tv.setText(item.getDestination());
        }
        // The badge depends on both mType and the item's state. For example, type "1" with state
        // "2" picks icon_c_tepy2, while type "0" with state "2" picks icon_c_tepy1.
        // item.getState() must be non-null in every branch that tests it.
        if (mType.equals("0")) {
            if (item.getState().equals("1")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy);
            } else if (item.getState().equals("2")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy1);
            } else if (item.getState().equals("3")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy2);
            }
        } else if (mType.equals("1")) {
            if (item.getState().equals("1")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy);
            } else if (item.getState().equals("2")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy2);
            }
        } else if (mType.equals("2")) {
            if (item.getState().equals("1")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy);
            } else if (item.getState().equals("2")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy4);
            }
        } else if (mType.equals("3")) {
            // Type "3" maps only state "1", to icon_c_tepy3.
            if (item.getState().equals("1")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy3);
            }
        } else if (mType.equals("4")) {
            if (item.getState().equals("1")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy);
            } else if (item.getState().equals("2")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy1);
            } else if (item.getState().equals("3")) {
                viewholder.typeTv.setBackgroundResource(R.drawable.icon_c_tepy2);
            }
        }
        // Loads asynchronously; the options above handle a null or empty URL by showing the
        // default image.
        imageLoader.displayImage(item.getImg_url(), viewholder.avatarIv, options);
        // A new listener is set on every bind so that the captured item belongs to this position,
        // not to an earlier use of the recycled holder.
        viewholder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.toQueryAddressActivity(mContext, item.getDriver_id(), "0");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mTitle == null ? 0 : mTitle.size();
    }


    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView nameTv, sateTv, typeTv, locationTv, location1Tv, typeCarTv, specificationTv, carNoTv, distanceTv;
        View view;

        public NormalViewHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.client_avatar);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            sateTv = (TextView) itemView.findViewById(R.id.tv_sate);
            typeTv = (TextView) itemView.findViewById(R.id.tv_type);
            locationTv = (TextView) itemView.findViewById(R.id.tv_location);
            location1Tv = (TextView) itemView.findViewById(R.id.tv_location1);
            typeCarTv = (TextView) itemView.findViewById(R.id.tv_typecar);
            specificationTv = (TextView) itemView.findViewById(R.id.tv_specification);
            carNoTv = (TextView) itemView.findViewById(R.id.tv_carno);
            distanceTv = (TextView) itemView.findViewById(R.id.tv_distance);
            view = itemView.findViewById(R.id.view);
        }
    }
}
