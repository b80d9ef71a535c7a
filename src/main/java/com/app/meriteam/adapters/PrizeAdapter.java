/*
 * Shows a fixed prize table in a RecyclerView: row 0 is a header, rows 1 to 3 use the middle
 * layout, and every later row uses the thank-you footer layout. getItemViewType picks the type
 * from the position alone, and onCreateViewHolder inflates the matching holder. onBindViewHolder
 * then writes hard-coded points and rank text by position. The strings in the given list are never
 * read; only the list's size decides how many rows appear.
 */
package com.app.meriteam.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meriteam.R;

import java.util.ArrayList;

public class PrizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    private ArrayList<String> arrayList;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder. The three
     * values must stay distinct.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_FOOTER = 2;

    public PrizeAdapter(Context context, ArrayList<String> arrayEventDetails) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arrayList = arrayEventDetails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This starts as null, but getItemViewType only yields the three types tested below, so a
        // holder is always created.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.price_league_header, parent, false);
            viewHolder = new PrizeAdapter.HeaderHolder(view);
        } else if (viewType == TYPE_MIDDLE) {
            view = inflater.inflate(R.layout.content_prize_league, parent, false);
            viewHolder = new PrizeAdapter.MiddleHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = inflater.inflate(R.layout.content_thank_you, parent, false);
            viewHolder = new PrizeAdapter.FooterHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Header rows get no bound text, so whatever they show comes from the price_league_header
        // layout.
        if (!(holder instanceof PrizeAdapter.HeaderHolder)) {
            if (holder instanceof PrizeAdapter.MiddleHolder) {
                PrizeAdapter.MiddleHolder vh = (PrizeAdapter.MiddleHolder) holder;


                // Middle tiers start at 2nd place: position 1 is 2nd with 1500, position 2 is 3rd
                // with 1000, and position 3 is 4th with 500.
                if (position == 1) {
                    vh.points.setText("1500");
                    vh.ranks.setText("2nd");
                }

                if (position == 2) {
                    vh.points.setText("1000");
                    vh.ranks.setText("3rd");
                }

                if (position == 3) {
                    vh.points.setText("500");
                    vh.ranks.setText("4th");
                }

            } else if (holder instanceof PrizeAdapter.FooterHolder) {
                PrizeAdapter.FooterHolder vh = (PrizeAdapter.FooterHolder) holder;


                // Footer tiers: position 4 covers ranks 5th–10th, 5 covers 11th–20th and 6 covers
                // 21st–30th. No text is set here for positions past 6.
                if (position == 4) {
                    vh.points.setText("200");
                    vh.ranks.setText("5th - 10th");
                }

                if (position == 5) {
                    vh.points.setText("100");
                    vh.ranks.setText("11th - 20th");
                }

                if (position == 6) {
                    vh.points.setText("50");
                    vh.ranks.setText("21st - 30th");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With seven items, positions 0 to 6 form the header, three middle tiers and three footer
        // tiers. A shorter list drops the lower tiers, and a longer one adds footer rows that get
        // no text here.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type; for example, position 2 gives TYPE_MIDDLE and position
        // 5 gives TYPE_FOOTER.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == 1 || position == 2 || position == 3) {
            return TYPE_MIDDLE;
        }
        return TYPE_FOOTER;
    }


    /**
     * Holds the middle (TYPE_MIDDLE) rows.
     */
    class MiddleHolder extends RecyclerView.ViewHolder {

        /**
         * The content_prize_league layout must contain TextViews with ids points and ranks, or the
         * setText calls in onBindViewHolder fail on a null view.
         */
        TextView ranks, points;

        public MiddleHolder(View itemView) {
            super(itemView);
            points = (TextView) itemView.findViewById(R.id.points);
            ranks = (TextView) itemView.findViewById(R.id.ranks);


        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView ranks, points;

        public HeaderHolder(View itemView) {
            super(itemView);

            points = (TextView) itemView.findViewById(R.id.points);
            ranks = (TextView) itemView.findViewById(R.id.ranks);
        }
    }

    /**
     * Used for every position from 4 upward; its points and ranks views receive the tier text
     * written in onBindViewHolder.
     */
    class FooterHolder extends RecyclerView.ViewHolder {

        TextView ranks, points;


        public FooterHolder(View itemView) {
            super(itemView);

            points = (TextView) itemView.findViewById(R.id.points);
            ranks = (TextView) itemView.findViewById(R.id.ranks);
        }
    }

}
