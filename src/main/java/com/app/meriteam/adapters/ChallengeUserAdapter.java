/*
 * Shows a list of users as rows with name, favourite player, profile picture and a checkbox,
 * optionally followed by one progress row that serves as a paging footer. getItemViewType decides
 * for each position whether the row is a user or the footer, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills user rows from mListData. Checkbox taps go out
 * through SetOnItemClickListner with the row position and the new checked state; the adapter
 * itself never writes the selection back into the User list.
 */
package com.app.meriteam.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChallengeUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<User> mListData;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * VIEW_ITEM as the progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private SetOnItemClickListner onclick;

    /**
     * Starts on, so a new adapter shows the progress row until enableFooter(false) is called.
     */
    private boolean isFooterEnabled = true;

    public ChallengeUserAdapter(ArrayList<User> mListData, Context context, SetOnItemClickListner mItemClickListener) {
        this.mListData = mListData;
        this.context = context;
        onclick = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_user_item, parent, false);
            holder = new MyViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, final int position) {
        // The footer row only needs its spinner set to indeterminate; it carries no data.
        if (myViewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) myViewHolder).progressBar.setIndeterminate(true);
        } else {
            if (mListData.size() > 0) {
                // Stops a bind for a position past the data, which would otherwise throw from
                // mListData.get.
                if (position >= mListData.size())
                    return;
                if (myViewHolder instanceof MyViewHolder) {
                    ((MyViewHolder) myViewHolder).favorite_player_name.setText(mListData.get(position).getFavorite_player());
                    ((MyViewHolder) myViewHolder).user_name.setText(mListData.get(position).getName());
                    ((MyViewHolder) myViewHolder).add.setChecked(mListData.get(position).isSelected());
                    // An empty profile_pic string selects the bundled user drawable; any other
                    // value is decoded as base64 into a bitmap.
                    if (mListData.get(position).getProfile_pic().equals("")) {
                        ((MyViewHolder) myViewHolder).profile_pic.setImageResource(R.drawable.user);
                    } else {
                        ((MyViewHolder) myViewHolder).profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(mListData.get(position).getProfile_pic()));
                    }
                }
            }
        }

    }


    @Override
    public int getItemCount() {
        // With 5 users and the footer on, this returns 6, and position 5 becomes the progress row.
        return isFooterEnabled ? mListData.size() + 1 : mListData.size();
    }


    @Override
    public int getItemViewType(int position) {
        return isFooterEnabled && position >= mListData.size() ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Only stores the flag; getItemCount and getItemViewType read it the next time the
     * RecyclerView asks.
     */
    public void enableFooter(boolean isEnabled) {
        this.isFooterEnabled = isEnabled;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView user_name, favorite_player_name, score;
        private CircleImageView profile_pic;
        private CheckBox add;

        public MyViewHolder(View itemView) {
            super(itemView);

            user_name = (TextView) itemView.findViewById(R.id.user_name);
            favorite_player_name = (TextView) itemView.findViewById(R.id.favorite_player_name);
            profile_pic = (CircleImageView) itemView.findViewById(R.id.profile_pic);
            add = (CheckBox) itemView.findViewById(R.id.add);
            add.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the state after the tap has toggled it, so the listener receives the new
            // value. The User's isSelected is not changed here, so a later rebind shows the stored
            // value unless the listener updates it.
            boolean isChecked = ((CheckBox) v).isChecked();
            onclick.onCheckedChanged(getAdapterPosition(), v, isChecked);
        }
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    public interface SetOnItemClickListner {
        void onCheckedChanged(int position, View view, boolean isChecked);
    }
}
