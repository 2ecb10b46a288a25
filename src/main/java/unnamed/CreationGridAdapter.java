/*
 * Backs a GridView with a list of file paths. The list is held as given, not copied. Every cell is
 * a square ImageView of the grid's column width, which Picasso fills with the file resized and
 * centre-cropped to that size. A tap stores the path in CreationStore.currentImagePath and then
 * calls the activity's openShareImage.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity.GANESH_MyWorkActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/** My Work's grid: a square thumbnail of each creation; a tap opens the share screen for it. */
public class CreationGridAdapter extends BaseAdapter {
    private final GANESH_MyWorkActivity activity;
    private final List<String> paths;

    public CreationGridAdapter(GANESH_MyWorkActivity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell gets its layout params and click listener replaced below, so nothing of
        // its old item is kept.
        ImageView imageView = convertView == null ? new ImageView(activity) : (ImageView) convertView;
        // The cast means the parent must be a GridView. Using the column width for the height
        // makes each cell square.
        int size = ((GridView) parent).getColumnWidth();
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        final String path = getItem(position);
        // Picasso ties the request to the ImageView, so a recycled cell's earlier load is replaced
        // by this one.
        Picasso.with(activity).load(new File(path)).resize(size, size).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreationStore.currentImagePath = path;
                activity.openShareImage(path);
            }
        });
        return imageView;
    }
}
