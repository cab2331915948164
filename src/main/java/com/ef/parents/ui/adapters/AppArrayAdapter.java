/*
 * Shows share options in a list, each row as an icon and a label. Items are added through the
 * inherited ArrayAdapter methods. getView fills each row from the item at its position and stores
 * the item as the row's tag, so a click handler can read it back from the view.
 */
package com.ef.parents.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.share.ShareOption;

public class AppArrayAdapter extends ArrayAdapter<ShareOption> {
  private LayoutInflater inflater;
  /**
   * The same layout given to the super constructor; getView inflates it itself rather than using
   * ArrayAdapter's default view binding.
   */
  private int resource = R.layout.component_item_share_option;

  public AppArrayAdapter(Context context) {
    super(context, R.layout.component_item_share_option);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused as it is and only a null convertView is inflated; attachToRoot is
    // false because the list adds the row itself.
    if (convertView == null) {
      convertView = inflater.inflate(resource, parent, false);
    }

    ShareOption item = getItem(position);
    ImageView icon = (ImageView) convertView.findViewById(R.id.share_icon);
    Drawable drawable = item.getDrawable(convertView.getContext());
    icon.setImageDrawable(drawable);

    TextView text = (TextView) convertView.findViewById(R.id.share_text);
    text.setText(item.getLabel());

    convertView.setTag(item);
    return convertView;
  }

  @Override
  public int getPosition(@Nullable ShareOption item) {
    return super.getPosition(item);
  }

  @Nullable
  @Override
  public ShareOption getItem(int position) {
    ShareOption item = super.getItem(position);

    return item;
  }
}
