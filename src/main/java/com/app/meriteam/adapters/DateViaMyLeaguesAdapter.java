/*
 * Shows the same date-grouped expandable list as the league browser, but for leagues the user has
 * played: child rows show only the league name and the user's score. The expandable RecyclerView
 * library drives creation and binding of the date header rows and league rows, and tracks which
 * dates are open. Header holders keep a rotating arrow in step with that state, and league rows
 * forward taps through ChildClick with their child and parent positions.
 */
package com.app.meriteam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.pojo.DateViaLeagues;
import com.app.meriteam.pojo.League;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.util.List;

public class DateViaMyLeaguesAdapter extends ExpandableRecyclerAdapter<DateViaMyLeaguesAdapter.DateViaLeaguesViewHolder, DateViaMyLeaguesAdapter.LeaguesViewHolder> {

    private LayoutInflater mInflator;
    ChildClick click;
    List<DateViaLeagues> listLeagues;

    public DateViaMyLeaguesAdapter(Context context, @NonNull List<? extends ParentListItem> parentItemList, ChildClick child) {
        super(parentItemList);
        // Unchecked cast of the list handed to the library; LeaguesViewHolder indexes it by parent
        // adapter position to find each date's league count.
        listLeagues = (List<DateViaLeagues>) parentItemList;
        mInflator = LayoutInflater.from(context);
        click = child;
    }

    @Override
    public DateViaLeaguesViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View dateView = mInflator.inflate(R.layout.date_list_group, parentViewGroup, false);
        return new DateViaLeaguesViewHolder(dateView);
    }

    @Override
    public LeaguesViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {

        // Uses the history row layout, which provides the name, points and divider views looked up
        // in LeaguesViewHolder.
        View leagueView = mInflator.inflate(R.layout.histroyleague_list_item, childViewGroup, false);
        return new LeaguesViewHolder(leagueView);
    }

    // Callers switch the app's paging footer off through this; this list has no footer row.
    public void enableFooter(boolean isEnabled) {
    }

    @Override
    public void onBindParentViewHolder(DateViaLeaguesViewHolder dateViewHolder, int position, ParentListItem parentListItem) {
        DateViaLeagues dateViaLeagues = (DateViaLeagues) parentListItem;
        dateViewHolder.bind(dateViaLeagues);
    }

    @Override
    public void onBindChildViewHolder(LeaguesViewHolder leagueViewHolder, int position, Object childListItem) {
        League league = (League) childListItem;
        // Every child holder receives the adapter's single ChildClick.
        leagueViewHolder.bind(league, position, click);
    }

    public class DateViaLeaguesViewHolder extends ParentViewHolder {

        private TextView listTitle;
        private final ImageView mArrowExpandImageView;
        private static final float INITIAL_POSITION = 0.0f;
        /**
         * Degrees for the collapsed and the expanded arrow.
         */
        private static final float ROTATED_POSITION = 180f;

        public DateViaLeaguesViewHolder(View itemView) {
            super(itemView);
            listTitle = (TextView) itemView.findViewById(R.id.listTitle);
            mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.item_arrow);
        }

        public void bind(DateViaLeagues dateViaLeagues) {
            listTitle.setText(dateViaLeagues.getName());
        }

        @Override
        @SuppressLint("NewApi")
        public void setExpanded(boolean expanded) {
            // Sets the arrow's final angle without animation. View.setRotation exists from API 11,
            // so on older devices the arrow stays unrotated.
            super.setExpanded(expanded);
            if (Build.VERSION.SDK_INT >= 11) {
                if (expanded) {
                    mArrowExpandImageView.setRotation(ROTATED_POSITION);
                } else {
                    mArrowExpandImageView.setRotation(INITIAL_POSITION);
                }
            }
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);
            if (Build.VERSION.SDK_INT >= 11) {
                RotateAnimation rotateAnimation;
                // Animates to 0 degrees, from +180 when expanded is true and from -180 otherwise,
                // so the two cases turn in opposite directions around the arrow's centre.
                if (expanded) {
                    rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                }

                // Lasts 200 ms; setFillAfter holds the end angle after the animation finishes.
                rotateAnimation.setDuration(200);
                rotateAnimation.setFillAfter(true);
                mArrowExpandImageView.startAnimation(rotateAnimation);
            }
        }


    }

    public class LeaguesViewHolder extends ChildViewHolder implements View.OnClickListener {

        private TextView leagueName, points;
        View view;
        ChildClick click;

        public LeaguesViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            leagueName = (TextView) itemView.findViewById(R.id.leagueName);
            points = (TextView) itemView.findViewById(R.id.points);
            view = itemView.findViewById(R.id.view);
        }

        public void bind(League league, int position, ChildClick click) {
            // Refreshed on each bind, since a recycled holder may have come from another row.
            this.click = click;
            leagueName.setText(league.getLeague());
           // The points column shows the score string from League.
           points.setText(league.getScore());

            // hide the divider below the last league of a date
            if (listLeagues.get(getParentAdapterPosition()).mLeagues.size() - 1 == getChildAdapterPosition()) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            // Adapter positions are read at tap time, so they match the current layout even after
            // expanding or collapsing a date has moved the row.
            click.onChildItemClick(
                    v, getChildAdapterPosition(), getParentAdapterPosition());
        }
    }

    public interface ChildClick {
        void onChildItemClick(View v, int child, int parent);
    }
}
