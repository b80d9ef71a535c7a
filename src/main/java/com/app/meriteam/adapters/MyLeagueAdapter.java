package com.app.meriteam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.pojo.League;

import java.util.List;
import java.util.Map;

/**
 * The user's own leagues, grouped as in JoinLeagueAdapter (each title a lock time and the key of
 * its leagues; both are the caller's objects, which it extends in place before notifying). Rows
 * show the league and the user's score in it.
 */
public class MyLeagueAdapter extends JoinLeagueAdapter {

    private Context context;
    private List<String> expandableListTitle;
    private Map<String, List<League>> expandableListDetail;

    public MyLeagueAdapter(Context context, List<String> expandableListTitle,
                           Map<String, List<League>> expandableListDetail) {
        super(context, expandableListTitle, expandableListDetail);
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .get(expandedListPosition);
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.histroyleague_list_item, null);
        }
        TextView leagueName = (TextView) convertView.findViewById(R.id.leagueName);
        TextView points = (TextView) convertView.findViewById(R.id.points);
        View view = convertView.findViewById(R.id.view);

        League league = (League) getChild(listPosition, expandedListPosition);
        leagueName.setText(league.getLeague());
        points.setText(league.getScore());
        // No divider below the last league of a group
        view.setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
