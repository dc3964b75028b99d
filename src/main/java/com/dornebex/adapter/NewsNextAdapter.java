/*
 * Shows a list of MoreModel entries as uniform rows, each with a title, a date and an image, all
 * built from one layout. A tap on a row reaches INextListener with the row's adapter position.
 * Only the two-argument constructor sets the inflater and the context that creating and binding
 * rows need. The no-argument constructor starts from an empty list, so getItemCount returns 0.
 */
package com.dornebex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dornebex.R;
import com.dornebex.model.MoreModel;

import java.util.Collections;
import java.util.List;

public class NewsNextAdapter extends RecyclerView.Adapter<NewsNextAdapter.CustomViewHolder> {
    List<MoreModel> brandCollectionList;
    private LayoutInflater mInflater;
    LinearLayout.LayoutParams mParams;
    /**
     * Refers to the most recently created holder and is overwritten by each onCreateViewHolder
     * call.
     */
    private CustomViewHolder mHolder;
    private INextListener iNextListener;
    private Context mContext;

    public NewsNextAdapter() {
        brandCollectionList = Collections.emptyList();
    }

    public NewsNextAdapter(Context context, List<MoreModel> brandCollectionList) {
        this.mInflater = LayoutInflater.from(context);
        this.brandCollectionList = brandCollectionList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses this single layout, so viewType is not consulted.
        View view = mInflater.inflate(R.layout.list_next_item, parent, false);
        mHolder = new CustomViewHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder mHolder, int position) {
        // Each field is looked up by position in the list on every bind. The title is rendered
        // through Html.fromHtml so that its markup is interpreted.
        mHolder.title.setText(Html.fromHtml(brandCollectionList.get(position).getTitle()));
        mHolder.date.setText(brandCollectionList.get(position).getDate());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder);
        // Glide shows the placeholder until the image from getImage() has loaded into the row's
        // image view.
        Glide.with(mContext).load(brandCollectionList.get(position).getImage()).apply(requestOptions).into(mHolder.mNewsImage);
    }

    @Override
    public int getItemCount() {
        return brandCollectionList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mBrandName;
        ImageView mNewsImage;
        TextView title;
        TextView date;
        View root;

        CustomViewHolder(View v) {
            super(v);
            this.root = v;
            this.mNewsImage = v.findViewById(R.id.newsImage);
            this.title = v.findViewById(R.id.titleSub);
            this.date = v.findViewById(R.id.hoursYoutube);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses getAdapterPosition so that the position reported is the row's current one at
            // tap time.
            iNextListener.onNextClick(getAdapterPosition(), v);
        }
    }

    public interface INextListener {
        void onNextClick(int position, View view);
    }

    public void setOnNextClickListener(INextListener clickListener) {
        this.iNextListener = clickListener;
    }
}
