/*
 * Binds a list of RecommendedApp_Arraylist entries to a RecyclerView. Each row is inflated from
 * recommended_app_item, and its Holder keeps the icon and name views so they are looked up only
 * once. Binding fills those views and sets a click that fires an ACTION_VIEW intent for the
 * entry's link. The list is held by reference, not copied.
 */
package com.raldera.offshore.xray;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/** The recommended-app strip: each app's icon and name; a tap opens its link. */
public class RecommendedApp_Adapter extends RecyclerView.Adapter<RecommendedApp_Adapter.Holder> {
    private final Context context;
    private final ArrayList<RecommendedApp_Arraylist> apps;

    public RecommendedApp_Adapter(Context context, ArrayList<RecommendedApp_Arraylist> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, and the parent is
        // still passed so the item layout's params are resolved against it.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.recommended_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final RecommendedApp_Arraylist app = apps.get(position);
        holder.name.setText(app.name);
        // The icon is found by drawable name at run time; getIdentifier returns 0 when no drawable
        // has that name.
        holder.icon.setImageResource(context.getResources().getIdentifier(app.icon, "drawable", context.getPackageName()));
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link))));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.recommended_app_icon);
            name = view.findViewById(R.id.recommended_app_name);
        }
    }
}
