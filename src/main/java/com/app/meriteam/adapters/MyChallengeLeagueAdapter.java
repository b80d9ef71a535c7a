/*
 * Lists head-to-head challenges in a RecyclerView. Each row shows two users' names, scores and
 * pictures, and marks the winner by comparing won_user with each user id. As in the leaderboard
 * list, getItemCount adds one spinner row while isFooterEnabled is set, and getItemViewType gives
 * every position past the data the progress type. There is no Context field, because layouts are
 * inflated from the parent's context. enableFooter only changes the flag, so the caller must
 * notify the adapter afterwards for the row count to change.
 */
package com.app.meriteam.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.Challenge;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyChallengeLeagueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Challenge> mListData;
    /**
     * View type codes: 1 inflates my_challenge_league_item and 0 inflates progress_item.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * True from the start, so the spinner row follows the challenges until enableFooter(false) is
     * called and the adapter is refreshed.
     */
    private boolean isFooterEnabled = true;

    /**
     * Keeps the caller's list reference, so later changes to that list show after the caller
     * notifies.
     */
    public MyChallengeLeagueAdapter(List<Challenge> mChallenge) {
        this.mListData = mChallenge;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_challenge_league_item, parent, false);

            vh = new MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row needs no data and only starts its indeterminate animation.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            // Guards against binding a position that is not in the list.
            if (mListData.size() > 0 && position < mListData.size()) {
                if (holder instanceof MyViewHolder) {
                    ((MyViewHolder) holder).user1_name.setText(mListData.get(position).getUser1_name());
                    ((MyViewHolder) holder).user2_name.setText(mListData.get(position).getUser2_name());

                    ((MyViewHolder) holder).user1_score.setText(mListData.get(position).getUser1_score());
                    ((MyViewHolder) holder).user2_score.setText(mListData.get(position).getUser2_score());

                    // Each side falls back to the default user drawable when its picture string is
                    // empty. Otherwise the string goes through MeriTeam.base64ToBitmap.
                    if (mListData.get(position).getUser1_profile_pic().equals("")) {
                        ((MyViewHolder) holder).user1_image.setImageResource(R.drawable.user);
                    } else {
                        ((MyViewHolder) holder).user1_image.setImageBitmap(MeriTeam.base64ToBitmap(mListData.get(position).getUser1_profile_pic()));
                    }
                    if (mListData.get(position).getUser2_profile_pic().equals("")) {
                        ((MyViewHolder) holder).user2_image.setImageResource(R.drawable.user);
                    } else {
                        ((MyViewHolder) holder).user2_image.setImageBitmap(MeriTeam.base64ToBitmap(mListData.get(position).getUser2_profile_pic()));
                    }

                    // won_user is checked against user1_id first, then against user2_id. If it is
                    // empty or matches neither id, both markers are hidden. Each branch sets both
                    // visibilities, so a recycled row never keeps an old winner mark.
                    if (!mListData.get(position).getWon_user().equals("") && mListData.get(position).getWon_user().equals(mListData.get(position).getUser1_id())) {
                        ((MyViewHolder) holder).user1_won.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).user2_won.setVisibility(View.GONE);
                    } else if (!mListData.get(position).getWon_user().equals("") && mListData.get(position).getWon_user().equals(mListData.get(position).getUser2_id())) {
                        ((MyViewHolder) holder).user1_won.setVisibility(View.GONE);
                        ((MyViewHolder) holder).user2_won.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).user1_won.setVisibility(View.GONE);
                        ((MyViewHolder) holder).user2_won.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 challenges with the footer on give 5 items, and position 4 is the
        // spinner.
        return isFooterEnabled ? mListData.size() + 1 : mListData.size();
    }

    //Returning view type according to the position
    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size counts as the footer, but only while the flag is
        // set.
        return isFooterEnabled && position >= mListData.size() ? VIEW_PROG : VIEW_ITEM;
    }

    //Enables the footer progress bar
    public void enableFooter(boolean isEnabled) {
        // Does not call notifyDataSetChanged, so the extra row stays or stays missing until the
        // caller refreshes.
        isFooterEnabled = isEnabled;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holds both players' views. user1_won and user2_won are the winner markers that
     * onBindViewHolder shows or hides.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView user1_image, user2_image, user1_won, user2_won;
        private TextView user1_name, user2_name, user1_score, user2_score;

        public MyViewHolder(View itemView) {
            super(itemView);

            user1_image = (CircleImageView) itemView.findViewById(R.id.user1_image);
            user2_image = (CircleImageView) itemView.findViewById(R.id.user2_image);

            user1_won = (CircleImageView) itemView.findViewById(R.id.user1_won);
            user2_won = (CircleImageView) itemView.findViewById(R.id.user2_won);

            user1_name = (TextView) itemView.findViewById(R.id.user1_name);
            user2_name = (TextView) itemView.findViewById(R.id.user2_name);

            user1_score = (TextView) itemView.findViewById(R.id.user1_score);
            user2_score = (TextView) itemView.findViewById(R.id.user2_score);
        }
    }
}
