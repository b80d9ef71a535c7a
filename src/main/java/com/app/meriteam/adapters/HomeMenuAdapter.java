/*
 * Builds a navigation menu list with one profile header row, one row per AllPojos entry, and one
 * footer row. getItemViewType maps position 0 to the header, the last position to the footer and
 * every position in between to a menu item. onBindViewHolder shifts item positions down by one to
 * index the data. Every row type reports clicks through the same OnItemClickListener with its raw
 * adapter position and the whole list, so the listener must account for the header offset.
 */
package com.app.meriteam.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.AllPojos;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types: header, menu item or footer
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MIDDLE = 1;
    private static final int TYPE_FOOTER = 2;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AllPojos> array = new ArrayList<>();
    private ArrayList<String> arrayList;
    public OnItemClickListener mItemClickListener;
    public  HomeMenuAdapter(Context context,ArrayList<AllPojos> allPojoses,OnItemClickListener mItemClickListener){
        this.context = context;
        inflater = LayoutInflater.from(context);
        array = allPojoses;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Stays null only for an unknown view type, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;

        if(viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.home_menu_header, parent, false);
            holder = new HeaderHolder(view);
        } else if(viewType == TYPE_MIDDLE){
            view = inflater.inflate(R.layout.home_menu_items, parent, false);
            holder = new ItemHolder(view);
        } else if(viewType == TYPE_FOOTER){
            view = inflater.inflate(R.layout.home_menu_footer, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header content is filled in once, when its holder is built, and the footer has nothing
        // to bind.
        if(holder instanceof HeaderHolder){

        } else if(holder instanceof ItemHolder){
            ItemHolder itemHolder = (ItemHolder) holder;
            // position 0 is the header
            int newPosition = position - 1;
            // Position 3 therefore reads array entry 2, and the first menu entry sits at position
            // 1.
            itemHolder.title.setText(array.get(newPosition).getName());
            itemHolder.iconView.setImageResource(array.get(newPosition).getImage());
        } else if(holder instanceof FooterHolder){
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer, so 4 menu entries give 6 rows. A null list gives no rows at
        // all, so even the header is left out.
        return array != null ? array.size() + 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEADER;
        } else if(position == array.size() + 1){
            return TYPE_FOOTER;
        } else{
            return TYPE_MIDDLE;
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView iconView;
        TextView title;
        LinearLayout list_items;
        public ItemHolder(View itemView) {
            super(itemView);

            iconView = (ImageView)itemView.findViewById(R.id.icons);
            title = (TextView)itemView.findViewById(R.id.title);
            list_items = (LinearLayout)itemView.findViewById(R.id.list_items);
            list_items.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position still includes the header, so menu entry i arrives as i + 1.
            mItemClickListener.onItemClick(v, getAdapterPosition(), array);
        }
    }
    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name,edit_profile;
        CircleImageView profile_pic;
        public HeaderHolder(View itemView) {
            super(itemView);
            profile_pic = (CircleImageView) itemView.findViewById(R.id.profile_pic);
            // Reads the saved profile picture from preferences when the holder is created, not on
            // bind. An empty value keeps the layout's default image; any other value is decoded
            // from base64.
            if(!MeriTeam.readFromPreferences(context, "profile_pic", "").equals(""))
                profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(MeriTeam.readFromPreferences(context,"profile_pic","")));
            name = (TextView) itemView.findViewById(R.id.name);
            // A missing name preference shows as empty text.
            name.setText(MeriTeam.readFromPreferences(context,"name",""));
            edit_profile = (TextView) itemView.findViewById(R.id.edit_profile);
            edit_profile.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the edit-profile text is clickable in the header; it reports position 0.
            mItemClickListener.onItemClick(view,getAdapterPosition(),array);
        }
    }
    class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout list_items;
        public FooterHolder(View itemView) {
            super(itemView);
            // Looks up R.id.list_item from the footer layout and makes that whole container
            // clickable.
            list_items = (LinearLayout)itemView.findViewById(R.id.list_item);
            list_items.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the footer's position, which is the array size plus one.
            mItemClickListener.onItemClick(v,getAdapterPosition(),array);
        }
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int position, List<AllPojos> array);
    }

}
