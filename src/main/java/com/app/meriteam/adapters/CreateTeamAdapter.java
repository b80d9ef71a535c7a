/*
 * Binds a list of MyTeam players to rows showing the player name in its own colour, the team, a
 * strength icon, a cost label and a profile photo. Photos load asynchronously through the shared
 * Universal Image Loader instance, using display options built once in the constructor.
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
import com.app.meriteam.pojo.MyTeam;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CreateTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<MyTeam> mListData;
    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    public CreateTeamAdapter(List<MyTeam> mListData, Context context) {
        this.mListData = mListData;
        this.context = context;
        initializeImageLoader();
    }
    /**
     * Builds options that cache in memory and on disk, clear the view before each load, and show
     * the user drawable while loading, on failure and for an empty address, so a recycled row does
     * not keep the previous player's photo.
     */
    private void initializeImageLoader()
    {
        imageLoader = ImageLoader.getInstance();
        // UIL
        options = new DisplayImageOptions.Builder().
                cacheInMemory(true).
                cacheOnDisc(true).
                resetViewBeforeLoading(true).
                showImageForEmptyUri(R.drawable.user).
                showImageOnFail(R.drawable.user).
                showImageOnLoading(R.drawable.user).
                build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.createteam_items, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, int position) {

        if (myViewHolder instanceof MyViewHolder)
        {
            ((MyViewHolder) myViewHolder).name.setText(mListData.get(position).getPlayer());
            ((MyViewHolder) myViewHolder).name.setTextColor(mListData.get(position).getColor());
            ((MyViewHolder) myViewHolder).teamName.setText(mListData.get(position).getTeam());

            ((MyViewHolder) myViewHolder).strengthImage.setImageResource(mListData.get(position).getStrengthImage());
            // An empty score clears the label; otherwise the cost is shown as dollars in millions,
            // so a cost of 8.5 reads $8.5M. Clearing it explicitly matters because holders are
            // recycled.
            if(mListData.get(position).getScore().equals("")){
                ((MyViewHolder) myViewHolder).score.setText("");
            } else{
                ((MyViewHolder) myViewHolder).score.setText("$" + mListData.get(position).getCost()+"M");
            }

            // The photo address goes through MeriTeam.replace before loading; the options above
            // supply the placeholder images.
            imageLoader.displayImage(MeriTeam.replace(mListData.get(position).getPhoto()), ((MyViewHolder) myViewHolder).players_profile_pic, options);
    }
}

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (mListData ==  null ? 0 : mListData.size());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView strengthImage ;
        CircleImageView players_profile_pic;
        TextView name;
        TextView teamName;
        TextView score;
        public MyViewHolder(View itemView) {
            super(itemView);

            strengthImage = (ImageView)itemView.findViewById(R.id.strengthImage);
            players_profile_pic = (CircleImageView)itemView.findViewById(R.id.profile_pic);
            name = (TextView)itemView.findViewById(R.id.user_name);
            teamName = (TextView)itemView.findViewById(R.id.team_name);
            score = (TextView)itemView.findViewById(R.id.score);
        }
    }
}
