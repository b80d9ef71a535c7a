/*
 * Binds a list of MyTeam entries to RecyclerView rows inflated from myteam_league_items. Each row
 * shows a team name, score, player name, role icon and round profile photo. The constructor keeps
 * the given list and builds shared Universal Image Loader options once. onCreateViewHolder
 * inflates a row, and MyViewHolder looks up its views a single time. onBindViewHolder then fills
 * those cached views from the entry at the row's position, and the row count follows the list
 * size, or zero when the list is null.
 */
package com.app.meriteam.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.pojo.MyTeam;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyTeamLeagueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held as given, not copied, so changes made to it elsewhere appear only after the
     * owner calls one of the adapter's notify methods.
     */
    private List<MyTeam> mListData;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public MyTeamLeagueAdapter(List<MyTeam> mListData, final Context context) {
        this.mListData = mListData;
        initializeImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.myteam_league_items, viewGroup, false);
        return new MyViewHolder(v);
    }

    /**
     * These options apply to every profile photo. Images are cached in memory and on disk, and the
     * view is reset before each load so a recycled row never briefly shows the previous player's
     * photo. The user drawable stands in while loading, on failure and for an empty URI.
     */
    private void initializeImageLoader() {
        imageLoader = ImageLoader.getInstance();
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).team_name.setText(mListData.get(position).getTeam());
            ((MyViewHolder) holder).score.setText(mListData.get(position).getScore());
            ((MyViewHolder) holder).user_name.setText(mListData.get(position).getPlayer());

            // Each role constant is reduced to lowercase with its spaces removed, e.g. "Wicket Keeper "
            // becomes "wicketkeeper". equals is case-sensitive, so getRole() must match one of
            // batsman, allrounder, wicketkeeper or bowler exactly. For any other role
            // strengthImage is cleared, so a recycled row shows no earlier player's icon.
            if (mListData.get(position).getRole().equals(Constants.Batsman.replace(" ", "").trim().toLowerCase())) {
                ((MyViewHolder) holder).strengthImage.setImageResource(R.drawable.batsman_icon);
            } else if (mListData.get(position).getRole().equals(Constants.All_Rounder.replace(" ", "").trim().toLowerCase())) {
                ((MyViewHolder) holder).strengthImage.setImageResource(R.drawable.all_rounder_icon);
            } else if (mListData.get(position).getRole().equals(Constants.Wicket_Keeper.replace(" ", "").trim().toLowerCase())) {
                ((MyViewHolder) holder).strengthImage.setImageResource(R.drawable.wicket_keeper_icon);
            } else if (mListData.get(position).getRole().equals(Constants.Bowler.replace(" ", "").trim().toLowerCase())) {
                ((MyViewHolder) holder).strengthImage.setImageResource(R.drawable.bowler_icon);
            } else {
                ((MyViewHolder) holder).strengthImage.setImageDrawable(null);
            }


            // The photo path goes through MeriTeam.replace before loading. The ImageLoader
            // singleton must already have been initialised with a configuration, or displayImage
            // cannot run.
            imageLoader.displayImage(MeriTeam.replace(mListData.get(position).getPhoto()), ((MyViewHolder) holder).profile_pic, options);


        }
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of an exception.
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binding during scrolling does
     * not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView user_name, team_name, score;
        CircleImageView profile_pic;
        ImageView strengthImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            team_name = (TextView) itemView.findViewById(R.id.team_name);
            score = (TextView) itemView.findViewById(R.id.score);
            strengthImage = (ImageView) itemView.findViewById(R.id.strengthImage);
            profile_pic = (CircleImageView) itemView.findViewById(R.id.profile_pic);
        }
    }


}
