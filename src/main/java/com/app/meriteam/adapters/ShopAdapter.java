/*
 * Binds Shop items to shop_list_item rows and loads each product image through the shared
 * ImageLoader, using empty_photo while loading, on failure and for an empty URI. While
 * isFooterEnabled is true, one progress_item row follows the items. getItemCount and
 * getItemViewType read the same flag, so they always agree on where that row is. Callers turn the
 * row off with enableFooter and then notify.
 */
package com.app.meriteam.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.Shop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shop items plus one trailing progress row while the footer is enabled. mListData is the caller's
 * list, which it appends to before notifying. Row clicks are handled by the fragment.
 */
public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Shop> mListData;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Starts true, so a new adapter with an empty list shows a single progress row.
     */
    private boolean isFooterEnabled = true;

    public ShopAdapter(ArrayList<Shop> myDataset, Context context) {
        mListData = myDataset;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // Cached in memory and on disk. resetViewBeforeLoading clears a recycled ImageView so the
        // previous row's picture does not show while the new one loads.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                .showImageOnLoading(R.drawable.empty_photo).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than VIEW_ITEM gets a progress row.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shop_list_item, parent, false);
            vh = new MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, int i) {
        if (myViewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) myViewHolder).progressBar.setIndeterminate(true);
        } else if (myViewHolder instanceof MyViewHolder && i < mListData.size()) {
            MyViewHolder holder = (MyViewHolder) myViewHolder;
            holder.product.setText(mListData.get(i).getProduct());
            holder.vendor.setText(mListData.get(i).getVendor());
            // For example, a points value of 500 is shown as "500 Pts".
            holder.points_required.setText(mListData.get(i).getPoints_required() + " Pts");
            holder.price_worth.setText(mListData.get(i).getPrice_worth());
            // MeriTeam.replace turns spaces into %20 before the URL is handed to the loader.
            imageLoader.displayImage(MeriTeam.replace(mListData.get(i).getProduct_img()), holder.product_img, options);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 12 shop items with the footer on give 13 rows.
        return isFooterEnabled ? mListData.size() + 1 : mListData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 12 items and the footer on, positions 0 to 11 are VIEW_ITEM and position 12 is
        // VIEW_PROG. With the footer off, every position is VIEW_ITEM.
        return isFooterEnabled && position >= mListData.size() ? VIEW_PROG : VIEW_ITEM;
    }

    //Enables the footer progress bar; the caller notifies
    public void enableFooter(boolean isEnabled) {
        // This changes getItemCount without notifying, so the caller must notify or the
        // RecyclerView's count goes stale.
        isFooterEnabled = isEnabled;
    }

    /**
     * Static because it needs nothing from the adapter, only the bar found in progress_item.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView product, vendor, points_required, price_worth;
        private ImageView product_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            product = (TextView) itemView.findViewById(R.id.product);
            vendor = (TextView) itemView.findViewById(R.id.vendor);
            points_required = (TextView) itemView.findViewById(R.id.points_required);
            price_worth = (TextView) itemView.findViewById(R.id.price_worth);
            product_img = (ImageView) itemView.findViewById(R.id.product_img);
        }
    }
}
