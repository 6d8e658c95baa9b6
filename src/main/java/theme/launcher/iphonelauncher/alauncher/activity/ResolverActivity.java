package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

/**
 * The home chooser for devices without the system's: it lists the home apps, and a tap starts
 * the chosen one.
 */
public class ResolverActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    int maxWidth;
    int maxHeight;
    final ArrayList<ResolveItem> items = new ArrayList<ResolveItem>();
    ListView listView;
    final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.resolve_list_item, parent, false);
                convertView.setTag(new IconTextHolder(convertView));
            }
            IconTextHolder holder = (IconTextHolder) convertView.getTag();
            ResolveItem item = items.get(position);
            holder.title.setText(item.label);
            holder.subtitle.setText(item.info.activityInfo.packageName);
            holder.icon.setImageDrawable(item.icon);
            if (item.icon == null) {
                new ResolveLoadTask(ResolverActivity.this).execute(new ResolveItem[]{item});
            }
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        maxWidth = ScreenUtils.getScreenWidth() * 9 / 10;
        maxHeight = ScreenUtils.getScreenHeight() * 2 / 3;
        PackageManager pm = getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
            Intent intent = new Intent(home).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            items.add(new ResolveItem(this, info, info.loadLabel(pm), info.nonLocalizedLabel, intent));
        }
        listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ResolverLayoutListener(this, this));
        setContentView(listView);
    }

    Drawable loadIcon(ResolveInfo info) {
        return info.loadIcon(getPackageManager());
    }

    /**
     * Keeps the chooser's window within the given size. Only a list taller than the limit changes
     * the height, so the size set, which leaves the list shorter, asks for no further change.
     */
    static void resizeResolver(ResolverActivity resolver, int maxWidth, int maxHeight) {
        WindowManager.LayoutParams attributes = resolver.getWindow().getAttributes();
        int height = resolver.listView.getHeight() > maxHeight ? maxHeight : attributes.height;
        if (attributes.width != maxWidth || attributes.height != height) {
            resolver.getWindow().setLayout(maxWidth, height);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(items.get(position).intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
