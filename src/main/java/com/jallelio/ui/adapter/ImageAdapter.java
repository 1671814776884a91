/*
 * Feeds an AdapterView with photo paths and URLs, loading each thumbnail with Glide and tracking
 * which entries the user has checked, up to a limit. mList holds every path in display order and
 * mSelectedList the checked ones, with mMaxPhotos kept equal to the number checked and compared
 * with mMaxSelectablePhotos before each new selection. Thumbnails that fail to load are dropped
 * through removeItem, which also tells the RemovedItemListener. When checks are not visible, the
 * row's checkbox instead removes its item on click.
 */
package com.jallelio.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jallelio.Jallelio;
import com.jallelio.support.app.AppService;
import com.jallelio.v3.feature.api.Protocol;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.feedback.Toast;
import com.jallelio.v3.provider.media.GlideApp;

import jallelio.activity.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private static final String TAG = ImageAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept as is, so selection changes are visible through it and through
     * getCheckedItems.
     */
    private ArrayList<String> mSelectedList;
    private ArrayList<String> mList;
    private boolean mChecksVisible;
    /**
     * Counts selected entries, starting at the size of the initial selection and moving with each
     * add to or remove from mSelectedList.
     */
    private Integer mMaxPhotos;
    private Integer mMaxSelectablePhotos;
    private RemovedItemListener removedItemListener;
    protected Jallelio app = AppService.app;

    public ImageAdapter(Context context, ArrayList<String> list, ArrayList<String> selectedList, boolean checksVisible, Integer maxSelectablePhotos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mChecksVisible = checksVisible;
        // Copied, so later list edits leave the caller's list untouched.
        mList = new ArrayList<>(list);
        if (selectedList != null) {
            mSelectedList = selectedList;
            mMaxPhotos = selectedList.size();
        } else {
            mSelectedList = new ArrayList<>();
            mMaxPhotos = 0;
        }

        mMaxSelectablePhotos = maxSelectablePhotos;
    }

    public void setRemovedItemListener(RemovedItemListener listener) {
        removedItemListener = listener;
    }

    /**
     * Replaces the contents in place; the selection is left alone, so selected paths absent from
     * the new data stay selected.
     */
    public void updateListData(ArrayList<String> images) {
        mList.clear();
        mList.addAll(images);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored; the selection is pruned first so the count
        // stays in step.
        if (mList.size() > position) {
            try {
                String item = mList.get(position);
                if (mSelectedList.remove(item)) {
                    mMaxPhotos--;
                }
                mList.remove(item);
                if (removedItemListener != null) {
                    removedItemListener.onItemRemoved(item);
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                Log.INSTANCE.e(TAG, "Unable to remove item.", e);
            }
        }
    }

    public void addItem(String path) {
        // New paths go to the top and stay listed even when the limit refuses to select them, in
        // which case a toast shows the limit.
        mList.add(0, path);

        if (!mSelectedList.contains(path)) {
            if (mMaxPhotos < mMaxSelectablePhotos) {
                mSelectedList.add(path);
                mMaxPhotos++;
            } else {
                Context context = mContext != null ? mContext : app;
                Toast.INSTANCE.show(context, com.jallelio.view.R.string.can_only_add_less_photos, new Object[]{mMaxSelectablePhotos});
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getCheckedItems() {
        return mSelectedList;
    }

    public ArrayList<String> getAllItems() {
        return mList == null ? new ArrayList<>() : mList;
    }

    public int getCount() {
        return mList.size();
    }

    /**
     * Rows read mList directly, so getItem returns nothing and the id is the position.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (!mChecksVisible)
            view = mInflater.inflate(R.layout.row_multiphoto_item_remove, null);
        else
            view = mInflater.inflate(R.layout.row_multiphoto_item, null);

        CheckBox imgSelect = view.findViewById(R.id.checkBox1);

        ImageView imgThumb = view.findViewById(R.id.imageView1);

        final String fileLocation = mList.get(position);

        String urlToLoad = fileLocation;
        if (!TextUtils.isEmpty(fileLocation) && (fileLocation.startsWith("file://") || fileLocation.startsWith(Protocol.HTTP.toString()) || fileLocation.startsWith(Protocol.HTTPS.toString()))) {
            imgSelect.setVisibility(View.GONE);
        } else {
            urlToLoad = "file://" + fileLocation;
        }

        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (!TextUtils.isEmpty(fileLocation)) {
                    if (!fileLocation.startsWith("//web") && !fileLocation.startsWith("file://")) {
                        int index = mList.indexOf(fileLocation);
                        if (index >= 0)
                            removeItem(index);
                    }
                }
                // Returning false lets Glide go on to show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };

        GlideApp.with(app).load(urlToLoad)
                .listener(listener)
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.jallelio_app_logo)
                .into(imgThumb);

        // The tag carries the position so the listener can find its row from the button alone.
        imgSelect.setTag(position);
        // Checked when the selection holds either the raw or the prefixed form of the path.
        imgSelect.setChecked(mSelectedList.contains(fileLocation) || mSelectedList.contains(urlToLoad));
        imgSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Changes fired while the row is not shown are ignored.
                    if (buttonView.isShown()) {
                        if (isChecked) {
                            if (mMaxPhotos < mMaxSelectablePhotos) {
                                if (!mSelectedList.contains(mList.get((Integer) buttonView.getTag()))) {
                                    mSelectedList.add(mList.get((Integer) buttonView.getTag()));
                                    mMaxPhotos++;
                                }
                            } else {
                                // Over the limit the box is toggled back, which fires this
                                // listener with isChecked false; its remove finds nothing, so the
                                // count stays unchanged.
                                buttonView.toggle();
                                Context context = mContext != null ? mContext : app;
                                Toast.INSTANCE.show(context, com.jallelio.view.R.string.can_only_add_less_photos, new Object[]{mMaxSelectablePhotos});
                            }
                        } else {
                            if (mSelectedList.remove(mList.get((Integer) buttonView.getTag()))) {
                                mMaxPhotos--;
                            }
                        }
                    }
                } catch (Throwable t) {
                    Log.INSTANCE.e(TAG, "Unable to check image", t);
                }
            }
        });

        // In remove mode a click on the checkbox deletes the row, but only for bare paths.
        if (!mChecksVisible) {
            if (!TextUtils.isEmpty(fileLocation)) {
                if (!fileLocation.startsWith("//web") && !fileLocation.startsWith("file://")) {
                    imgSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeItem(position);
                        }
                    });
                }
            }
        }
        return view;
    }
}
