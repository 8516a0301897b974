/*
 * Lists the user's routes from the session as rows with a name and a dot that marks the selected
 * route. The adapter keeps its own routes array: first the session array as is, then a filtered
 * copy after filterRoutes. selectedId and selectedName hold the choice made through
 * RouteClickListener. Both filtering and selecting call notifyDataSetChanged, so the visible rows
 * are redrawn.
 */
package com.mibedor.cpgcamera.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.volley.RoutesResponse;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class RouteAdapter extends BaseAdapter {
    final ActivityPickRoute pickRoute;
    /**
     * Used for inflating rows; the constructor takes it separately from pickRoute.
     */
    private ActivityPickRoute activity;
    RoutesResponse.Routes[] routes;
    /**
     * -1 means no route is chosen; getView marks a row only when the selected id is 0 or more.
     */
    public int selectedId = -1;
    public String selectedName = "";

    public RouteAdapter(ActivityPickRoute pickRoute, ActivityPickRoute activity) {
        this.pickRoute = pickRoute;
        this.activity = activity;
        routes = SessionManager.User.ROUTES;
    }

    @Override
    public int getCount() {
        // A null session routes array shows an empty list.
        if (routes == null)
            return 0;

        return routes.length;
    }

    @Override
    public Object getItem(int position) {
        return routes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        RouteViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so only new rows are inflated and
        // looked up.
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.picker_row_layout, parent, false);
            TextView nameView = (TextView) rowView.findViewById(R.id.name_view);
            ImageView checkView = (ImageView) rowView.findViewById(R.id.logo_view);

            holder = new RouteViewHolder(RouteAdapter.this);
            holder.nameView = nameView;
            holder.checkView = checkView;

            rowView.setTag(holder);
        } else {
            holder = (RouteViewHolder) rowView.getTag();
        }

        RoutesResponse.Routes route = routes[position];
        // A null entry shows a blank name and an empty dot.
        if (route == null) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(route.getName());
        }

        if (route != null && -1 < selectedId && selectedId == route.getId()) {
            holder.checkView.setImageResource(R.drawable.dot_green_solid);
        } else {
            holder.checkView.setImageResource(R.drawable.dot_gray_empty);
        }

        // A new listener is set on every bind because a recycled row may now show another route;
        // only the dot reacts to taps, not the whole row.
        holder.checkView.setOnClickListener(new RouteClickListener(RouteAdapter.this, route));

        return rowView;
    }

    /**
     * Always filters the full session array rather than the current list, so the filter can both
     * narrow and widen. The match is a case-insensitive substring check, e.g. "nor" keeps "North
     * Loop", and an empty filter keeps every route. A null session array gives an empty list.
     */
    public void filterRoutes(String filter) {
        List<RoutesResponse.Routes> routesList = new ArrayList<>();
        for (int i = 0; SessionManager.User.ROUTES != null && i < SessionManager.User.ROUTES.length; i++) {
            if (SessionManager.User.ROUTES[i].getName().toUpperCase().contains(filter.toUpperCase())) {
                routesList.add(SessionManager.User.ROUTES[i]);
            }
        }
        this.routes = new RoutesResponse.Routes[routesList.size()];
        routesList.toArray(routes);
        notifyDataSetChanged();
    }
}
