/*
 * Lists selectable players in a RecyclerView, each row showing name, team, average score, price
 * with a trend arrow, a round photo and a checkbox. The three-argument constructor stores the
 * list, the context and a callback, and prepares the image options. onBindViewHolder fills a row
 * from the SelectPlayer at that position. A tap on the checkbox goes through the holder's onClick
 * to SetOnItemClickListner, carrying the row position and the new checked state. The adapter
 * itself never writes to any SelectPlayer.
 */
package com.app.meriteam.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.SelectPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SelectPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<SelectPlayer> mListData;
    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    SetOnItemClickListner onclick;

    public SelectPlayerAdapter(List<SelectPlayer> mListData) {
        this.context = context;
    }

    /**
     * The context is needed at bind time to resolve the trend colours, and the listener receives
     * every checkbox tap.
     */
    public SelectPlayerAdapter(List<SelectPlayer> mListData, final Context context, SetOnItemClickListner mItemClickListener) {
        this.context = context;
        this.mListData = mListData;
        this.onclick = mItemClickListener;
        initializeImageLoader();
    }

    private void initializeImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Photos are cached in memory and on disk, and views are reset before each load so
        // recycled rows drop old photos. The user drawable is shown while loading, on failure and
        // for an empty URI.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.user)
                .showImageOnFail(R.drawable.user)
                .showImageOnLoading(R.drawable.user)
                .build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.select_player_list_items, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).playerName.setText(mListData.get(position).getName());
            ((MyViewHolder) holder).prize.setText("$" + mListData.get(position).getCost() + "M");
            ((MyViewHolder) holder).avg_score.setText(mListData.get(position).getAvg_score());
            ((MyViewHolder) holder).teamName.setText(mListData.get(position).getTeam());
            ((MyViewHolder) holder).add.setChecked(mListData.get(position).isSelected());

            // Only a trend of exactly "Up" or "Down" shows the price and arrow, in primary colour
            // or red. Any other value, including an empty string, hides both. getTrend() must not
            // return null here.
            if (!mListData.get(position).getTrend().equals("") &&
                    mListData.get(position).getTrend().equals("Up")) {
                ((MyViewHolder) holder).prize.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ((MyViewHolder) holder).prize.setText("$" + mListData.get(position).getCost() + "M");
                ((MyViewHolder) holder).arrow.setImageResource(R.drawable.up_icon);
                ((MyViewHolder) holder).prize.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).arrow.setVisibility(View.VISIBLE);
            } else if (!mListData.get(position).getTrend().equals("") &&
                    mListData.get(position).getTrend().equals("Down")) {
                ((MyViewHolder) holder).prize.setTextColor(context.getResources().getColor(R.color.red));
                ((MyViewHolder) holder).prize.setText("$" + mListData.get(position).getCost() + "M");
                ((MyViewHolder) holder).arrow.setImageResource(R.drawable.downicon);
                ((MyViewHolder) holder).prize.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).arrow.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).prize.setVisibility(View.GONE);
                ((MyViewHolder) holder).arrow.setVisibility(View.GONE);
            }

            // The photo path goes through MeriTeam.replace before loading, and the ImageLoader
            // singleton must already be initialised.
            imageLoader.displayImage(MeriTeam.replace(mListData.get(position).getPhoto()), ((MyViewHolder) holder).profile_pic, options);
        }
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView playerName, teamName, prize, avg_score;
        CircleImageView profile_pic;
        ImageView arrow;
        CheckBox add;

        public MyViewHolder(View itemView) {
            super(itemView);
            playerName = (TextView) itemView.findViewById(R.id.name);
            teamName = (TextView) itemView.findViewById(R.id.team);
            prize = (TextView) itemView.findViewById(R.id.prize);
            avg_score = (TextView) itemView.findViewById(R.id.avg_score);
            profile_pic = (CircleImageView) itemView.findViewById(R.id.photo);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
            add = (CheckBox) itemView.findViewById(R.id.add);
            // The listener is attached once per holder, not on each bind, and it finds the row
            // through getAdapterPosition when the click happens.
            add.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A CheckBox has already toggled by the time its click listener runs, so this is the
            // state after the tap.
            boolean isChecked = ((CheckBox) v).isChecked();
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a data change is pending, so the listener should check for it.
            onclick.onCheckedChanged(getAdapterPosition(), v, isChecked);
        }
    }

    /**
     * Callback for checkbox taps. position is the adapter position, view is the tapped CheckBox,
     * and isChecked is its new state.
     */
    public interface SetOnItemClickListner {
        void onCheckedChanged(int position, View view, boolean isChecked);
    }


}
