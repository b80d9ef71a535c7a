/*
 * Lists matches in a RecyclerView with a single row type. Each row shows the match_on text as its
 * title, then two team names and scores, a winner marker on the winning side and both team logos.
 * The constructor builds one set of image options for the shared Universal Image Loader instance,
 * and every bind reuses it to load the logos asynchronously. A null list counts as zero rows.
 * Prizes and Info are further holder classes with view lookups of their own.
 */
package com.app.meriteam.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.Matches;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONObject;

public class MyMatchesLeagueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Matches> mListData;
    /**
     * ImageLoader.getInstance returns the library's process-wide singleton. displayImage needs
     * that singleton configured with init before the first bind.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;
    JSONObject jsonObjects;

    public MyMatchesLeagueAdapter(List<Matches> mMatches) {
        this.mListData = mMatches;
        // Runs in the constructor, so the options exist before any bind uses them.
        initializeImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout, so viewType is not read.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.matches_league_item, parent, false);
        return new MyViewHolder(v);
    }

    private void initializeImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Logos are cached in memory and on disc. resetViewBeforeLoading clears a recycled view so
        // it does not show the previous match's logo while loading. The user drawable covers the
        // empty-URI, failed and in-progress cases.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.user)
                .showImageOnFail(R.drawable.user)
                .showImageOnLoading(R.drawable.user).build();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // A score is written only when it is neither the text "null" nor empty. Otherwise the
            // TextView is cleared, so a recycled row shows no earlier match's score.
            if(!mListData.get(position).getTeam1_score().equals("null") && !mListData.get(position).getTeam1_score().equals("")) {
                ((MyViewHolder) holder).teamScoreLeft.setText(mListData.get(position).getTeam1_score());
            } else {
                ((MyViewHolder) holder).teamScoreLeft.setText("");
            }
            if(!mListData.get(position).getTeam2_score().equals("null") && !mListData.get(position).getTeam2_score().equals("")) {
                ((MyViewHolder) holder).teamScoreRight.setText(mListData.get(position).getTeam2_score());
            } else {
                ((MyViewHolder) holder).teamScoreRight.setText("");
            }

            ((MyViewHolder) holder).teamNameLeft.setText(mListData.get(position).getTeam1());
            ((MyViewHolder) holder).teamNameRight.setText(mListData.get(position).getTeam2());
            ((MyViewHolder) holder).listTitle.setText(mListData.get(position).getMatch_on());
            // The winner is found by comparing team names with team_won. Both branches require
            // team_won to be non-empty, and an empty or unmatched value hides both markers. For
            // example, team1 "A" with team_won "A" shows only the left marker.
            if(mListData.get(position).getTeam1().equals(mListData.get(position).getTeam_won()) && !mListData.get(position).getTeam_won().equals("")){
                ((MyViewHolder) holder).priceImageLeft.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).priceImageRight.setVisibility(View.GONE);
            }else if(mListData.get(position).getTeam2().equals(mListData.get(position).getTeam_won()) && !mListData.get(position).getTeam_won().equals("")){
                ((MyViewHolder) holder).priceImageLeft.setVisibility(View.GONE);
                ((MyViewHolder) holder).priceImageRight.setVisibility(View.VISIBLE);
            }else{
                ((MyViewHolder) holder).priceImageLeft.setVisibility(View.GONE);
                ((MyViewHolder) holder).priceImageRight.setVisibility(View.GONE);
            }
            // Each logo URL passes through MeriTeam.replace before loading. The placeholder shows
            // until the image arrives.
            imageLoader.displayImage(MeriTeam.replace(mListData.get(position).getTeam1_logo()), ((MyViewHolder) holder).teamImageLeft, options);
            imageLoader.displayImage(MeriTeam.replace(mListData.get(position).getTeam2_logo()), ((MyViewHolder) holder).teamImageRight, options);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called with it.
        return (mListData == null) ? 0 : mListData.size();
    }

    /**
     * Looks up six prize TextViews by the ids first, second, third, fourth, eleventh and twenty.
     */
    class Prizes extends RecyclerView.ViewHolder {
        private TextView first, second, third, fourth, eleven, twenty;

        public Prizes(View view) {
            super(view);

            first = (TextView) view.findViewById(R.id.first);
            second = (TextView) view.findViewById(R.id.second);
            third = (TextView) view.findViewById(R.id.third);
            fourth = (TextView) view.findViewById(R.id.fourth);
            eleven = (TextView) view.findViewById(R.id.eleventh);
            twenty = (TextView) view.findViewById(R.id.twenty);
        }
    }

    /**
     * Row views for one match. The left side is team1 and the right side is team2.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView listTitle, teamNameLeft, teamNameRight, teamScoreLeft, teamScoreRight;
        ImageView priceImageLeft, priceImageRight;
        CircleImageView teamImageLeft, teamImageRight;

        public MyViewHolder(View itemView) {
            super(itemView);

            listTitle = (TextView) itemView.findViewById(R.id.listTitle);
            teamNameLeft = (TextView) itemView.findViewById(R.id.teamNameLeft);
            teamNameRight = (TextView) itemView.findViewById(R.id.teamNameRight);
            teamScoreLeft = (TextView) itemView.findViewById(R.id.teamScoreLeft);
            teamScoreRight = (TextView) itemView.findViewById(R.id.teamScoreRight);
            priceImageLeft = (ImageView) itemView.findViewById(R.id.priceImageLeft);
            priceImageRight = (ImageView) itemView.findViewById(R.id.priceImageRight);
            teamImageLeft = (CircleImageView) itemView.findViewById(R.id.teamImageLeft);
            teamImageRight = (CircleImageView) itemView.findViewById(R.id.teamImageRight);
        }
    }

    /**
     * Looks up the same view ids as MyViewHolder.
     */
    class Info extends RecyclerView.ViewHolder {
        TextView listTitle, teamNameLeft, teamNameRight, teamScoreLeft, teamScoreRight;
        ImageView priceImageLeft, priceImageRight;
        CircleImageView teamImageLeft, teamImageRight;

        public Info(View itemView) {
            super(itemView);

            listTitle = (TextView) itemView.findViewById(R.id.listTitle);
            teamNameLeft = (TextView) itemView.findViewById(R.id.teamNameLeft);
            teamNameRight = (TextView) itemView.findViewById(R.id.teamNameRight);
            teamScoreLeft = (TextView) itemView.findViewById(R.id.teamScoreLeft);
            teamScoreRight = (TextView) itemView.findViewById(R.id.teamScoreRight);
            priceImageLeft = (ImageView) itemView.findViewById(R.id.priceImageLeft);
            priceImageRight = (ImageView) itemView.findViewById(R.id.priceImageRight);
            teamImageLeft = (CircleImageView) itemView.findViewById(R.id.teamImageLeft);
            teamImageRight = (CircleImageView) itemView.findViewById(R.id.teamImageRight);
        }
    }
}
