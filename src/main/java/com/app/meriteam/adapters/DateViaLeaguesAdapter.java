/*
 * Shows leagues grouped under expandable date headers using the expandable RecyclerView library:
 * each DateViaLeagues is a parent row and each League under it is a child row. The library calls
 * the create and bind methods for both levels and tracks expansion. Parent holders rotate an arrow
 * to match, and child holders fill in league details and report taps through ChildClick with their
 * child and parent positions. listLeagues keeps the same list given to the library so child
 * holders can look up how many leagues their date has.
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

import java.util.ArrayList;
import java.util.List;

public class DateViaLeaguesAdapter extends ExpandableRecyclerAdapter<DateViaLeaguesAdapter.DateViaLeaguesViewHolder, DateViaLeaguesAdapter.LeaguesViewHolder> {

    private LayoutInflater mInflator;
    ChildClick click;
    ArrayList<DateViaLeagues> listLeagues;

    public DateViaLeaguesAdapter(Context context, @NonNull List<? extends ParentListItem> parentItemList, ChildClick child) {
        super(parentItemList);
        // Kept as the concrete list so LeaguesViewHolder can read a parent's mLeagues by its
        // adapter position; the cast assumes callers pass an ArrayList of DateViaLeagues.
        listLeagues = (ArrayList) parentItemList;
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
        View leagueView = mInflator.inflate(R.layout.joinleague_list_item, childViewGroup, false);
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
        // The same adapter-level listener is handed to every child holder at bind time.
        leagueViewHolder.bind(league, position, click);
    }

    public class DateViaLeaguesViewHolder extends ParentViewHolder {

        private TextView listTitle;
        private final ImageView mArrowExpandImageView;
        /**
         * Arrow angles in degrees: 0 when collapsed, 180 when expanded.
         */
        private static final float INITIAL_POSITION = 0.0f;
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
            // Sets the arrow straight to its end angle with no animation. setRotation needs API
            // 11, hence the version check and the lint suppression.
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
                if (expanded) {
                    // Both branches end at 0 degrees. Starting from 180 or from -180 turns the
                    // arrow half a revolution in opposite directions, pivoting on the view's
                    // centre.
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

                // The animation lasts 200 ms and keeps its last frame through setFillAfter;
                // without it the arrow would snap back when the animation ends.
                rotateAnimation.setDuration(200);
                rotateAnimation.setFillAfter(true);
                mArrowExpandImageView.startAnimation(rotateAnimation);
            }
        }

    }

    public class LeaguesViewHolder extends ChildViewHolder implements View.OnClickListener {

        private TextView leagueName, price, max_users, points;
        View view;
        ChildClick click;

        public LeaguesViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            leagueName = (TextView) itemView.findViewById(R.id.leagueName);
            price = (TextView) itemView.findViewById(R.id.price);
            max_users = (TextView) itemView.findViewById(R.id.max_users);
            points = (TextView) itemView.findViewById(R.id.points);
            view = itemView.findViewById(R.id.view);
        }

        public void bind(League league, int position, ChildClick click) {
            // The listener is stored on the holder so onClick can reach it, and it is refreshed on
            // every bind because holders are reused.
            this.click = click;
            leagueName.setText(league.getLeague());
            price.setText(league.getPrize());
            max_users.setText(league.getMax_users());
            points.setText(league.getEntry());
            // hide the divider below the last league of a date
            if (listLeagues.get(getParentAdapterPosition()).mLeagues.size() - 1 == getChildAdapterPosition()) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Positions are read from the library at tap time, giving the league's index within
            // its date and the date's index among the parents.
            click.onChildItemClick(
                    v, getChildAdapterPosition(), getParentAdapterPosition());
        }
    }

    public interface ChildClick {
        void onChildItemClick(View v, int child, int parent);
    }
}
