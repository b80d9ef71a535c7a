/*
 * Shows leaderboard entries in a RecyclerView and, while the footer flag is on, one extra spinner
 * row after them for paged loading. getItemCount adds one to the data size when the flag is set,
 * and getItemViewType maps every position past the data to VIEW_PROG, which onCreateViewHolder
 * inflates as progress_item. Each data row shows the user, favourite player and score, then either
 * rank text or a medal image for ranks 1 to 3, plus a profile picture. clear and addAll change the
 * caller's list and notify the view. The footer setters only flip the flag, so the caller must
 * trigger the refresh.
 */
package com.app.meriteam.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.LeaderBoard;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LeaderBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<LeaderBoard> mListData;
    private Context context;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder: 1 is a
     * leaderboard row and 0 is the spinner footer.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Starts true, so a new adapter shows a spinner row after the data until the caller turns it
     * off.
     */
    private boolean isFooterEnabled = true;

    public LeaderBoardAdapter(ArrayList<LeaderBoard> myDataset, Context context) {
        mListData = myDataset;
        this.context = context;
    }

    public boolean isFooterEnabled() {
        return isFooterEnabled;
    }

    /**
     * Same effect as enableFooter. Neither method notifies, so the item count changes only at the
     * next refresh.
     */
    public void setIsFooterEnabled(boolean isFooterEnabled) {
        this.isFooterEnabled = isFooterEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the view. RecyclerView attaches it itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.leaderboard_items, parent, false);

            vh = new MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    //used to clear our current list
    public void clear() {
        // Clears the list passed to the constructor, so the caller's list empties too.
        mListData.clear();
        notifyDataSetChanged();
    }

    //used to add a new list
    public void addAll(ArrayList<LeaderBoard> list) {
        // Appends to the caller's list. Passing null makes ArrayList.addAll throw
        // NullPointerException.
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, final int i) {
        if (myViewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) myViewHolder).progressBar.setIndeterminate(true);
        } else if (mListData.size() > 0 && i < mListData.size()) {
            if (myViewHolder instanceof MyViewHolder) {
                ((MyViewHolder) myViewHolder).favorite_player_name.setText(mListData.get(i).getFavorite_player());
                ((MyViewHolder) myViewHolder).score.setText(mListData.get(i).getScore());
                ((MyViewHolder) myViewHolder).user_name.setText(mListData.get(i).getUser());

                // An empty score or "0" shows "-" as the rank and hides the medal, whatever the
                // rank value is. Every branch sets the visibility of both rank and firstPrize, so
                // a recycled row never keeps the previous user's medal.
                if(mListData.get(i).getScore().equals("") || mListData.get(i).getScore().equals(String.valueOf(0))){
                    ((MyViewHolder) myViewHolder).rank.setVisibility(View.VISIBLE);
                    ((MyViewHolder) myViewHolder).firstPrize.setVisibility(View.GONE);
                    ((MyViewHolder) myViewHolder).rank.setText("-");
                }else {
                    // Ranks are compared as strings, so only exactly "1", "2" or "3" get a medal.
                    // For example, "01" falls to the last branch and shows as text.
                    if (mListData.get(i).getRank().equals(String.valueOf(1))) {
                        ((MyViewHolder) myViewHolder).rank.setVisibility(View.GONE);
                        ((MyViewHolder) myViewHolder).firstPrize.setVisibility(View.VISIBLE);
                        ((MyViewHolder) myViewHolder).firstPrize.setImageResource(R.drawable.firstprize);
                    } else if (mListData.get(i).getRank().equals(String.valueOf(2))) {
                        ((MyViewHolder) myViewHolder).rank.setVisibility(View.GONE);
                        ((MyViewHolder) myViewHolder).firstPrize.setVisibility(View.VISIBLE);
                        ((MyViewHolder) myViewHolder).firstPrize.setImageResource(R.drawable.second_price);
                    } else if (mListData.get(i).getRank().equals(String.valueOf(3))) {
                        ((MyViewHolder) myViewHolder).rank.setVisibility(View.GONE);
                        ((MyViewHolder) myViewHolder).firstPrize.setVisibility(View.VISIBLE);
                        ((MyViewHolder) myViewHolder).firstPrize.setImageResource(R.drawable.thirdprice);
                    } else {
                        ((MyViewHolder) myViewHolder).rank.setVisibility(View.VISIBLE);
                        ((MyViewHolder) myViewHolder).firstPrize.setVisibility(View.GONE);
                        ((MyViewHolder) myViewHolder).rank.setText(mListData.get(i).getRank());
                    }
                }

                // An empty picture string shows the default user drawable. Any other value goes
                // through MeriTeam.base64ToBitmap, and the resulting bitmap is shown.
                if (mListData.get(i).getProfile_pic().equals("")) {
                    ((MyViewHolder) myViewHolder).profile_pic.setImageResource(R.drawable.user);
                } else {
                    ((MyViewHolder) myViewHolder).profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(mListData.get(i).getProfile_pic()));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 entries with the footer on give 11 items, and position 10 is the
        // spinner.
        return isFooterEnabled ? mListData.size() + 1 : mListData.size();
    }

    //Returning view type according to the position
    @Override
    public int getItemViewType(int position) {
        // Position 10 of that example is at or past size 10, so it gets VIEW_PROG. With the footer
        // off, every position is VIEW_ITEM.
        return isFooterEnabled && position >= mListData.size() ? VIEW_PROG : VIEW_ITEM;
    }

    //Enables the footer progress bar
    public void enableFooter(boolean isEnabled) {
        isFooterEnabled = isEnabled;
    }

    /**
     * Holds the spinner of the footer row. Binding only sets it to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * firstPrize shows the medal image for any of ranks 1 to 3, not only first place.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView user_name, favorite_player_name, score, rank;
        private CircleImageView firstPrize, profile_pic;

        public MyViewHolder(View itemView) {
            super(itemView);

            user_name = (TextView) itemView.findViewById(R.id.user_name);
            favorite_player_name = (TextView) itemView.findViewById(R.id.favorite_player_name);
            score = (TextView) itemView.findViewById(R.id.score);
            rank = (TextView) itemView.findViewById(R.id.rank);
            firstPrize = (CircleImageView) itemView.findViewById(R.id.prizeImage);
            profile_pic = (CircleImageView) itemView.findViewById(R.id.profile_pic);
        }
    }
}
