/*
 * Groups a list of League rows under one name as a parent item for the expandable recycler view
 * library. The library reads the children through getChildItemList and the start state through
 * isInitiallyExpanded.
 */
package com.app.meriteam.pojo;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class DateViaLeagues implements ParentListItem
{
    private String mName;
    public List<League> mLeagues;

    public DateViaLeagues(String name, List<League> leagues)
    {
        mName = name;
        // Keeps the caller's list reference, so later changes to that list show up as this
        // parent's children.
        mLeagues = leagues;
    }

    public String getName()
    {
        return mName;
    }

    @Override
    public List<League> getChildItemList()
    {
        return mLeagues;
    }

    @Override
    public boolean isInitiallyExpanded()
    {
        return false;
    }
}
