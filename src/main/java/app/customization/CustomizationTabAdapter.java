/*
 * Backs a draggable list where the user reorders forum tabs and ticks which ones are shown,
 * alongside a tip row and a confirm row. All rows live in one mixed list of tab beans, the string
 * "confirm_button" and any other object. getItemViewType maps these to types 1, 2 and 3, and
 * onCreateViewHolder builds the matching holder. Dragging rearranges that list in place through
 * onMoveItem. The checkbox and row listeners write shown state straight into the tab beans, and
 * the confirm row's listener later reads the same list to save the order.
 */
package app.customization;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.melvodex.base.forum.tab.CustomizationTabBean;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.follow2.ThemeUtil;

public final class CustomizationTabAdapter extends RecyclerView.Adapter
    implements DraggableItemAdapter {

    /**
     * Used for inflating rows and for theme lookups, and MoreTabDialogListener reads it to build
     * its dialog and open storage.
     */
    public final Activity activity;
    /**
     * Stays null until the first getItems call creates it, so read it through getItems rather than
     * directly.
     */
    public ArrayList<Object> items;
    /**
     * Read on every bind to show or hide the move icon, so a change appears only once rows are
     * rebound.
     */
    public boolean showMoveHandle = true;
    /**
     * Suffixed onto the preference key and used as the storage key when the confirm dialog saves
     * the order; it is empty until a caller sets it.
     */
    public String forumId = "";

    public CustomizationTabAdapter(Activity activity) {
        this.activity = activity;

        // Makes RecyclerView rely on getItemId, which returns the tab id for tab rows and hashCode
        // for the other entries.
        setHasStableIds(true);
    }

    public ArrayList<Object> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Appends rather than replaces, so passing the same list twice adds its tabs twice; a tab with
     * id 9001 is never added, and a null or empty list returns without notifying.
     */
    public void addTabs(ArrayList<CustomizationTabBean> customizationTabs) {
        if (customizationTabs != null && customizationTabs.size() != 0) {
            Iterator<CustomizationTabBean> iterator = customizationTabs.iterator();
            while (iterator.hasNext()) {
                CustomizationTabBean tab = iterator.next();
                if (tab.getTabId() == 9001){
                    continue;
                }
                getItems().add(tab);
            }
            // One full refresh after the loop, issued even when every tab was skipped.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public long getItemId(int position) {
        Object item = getItems().get(position);
        // Two tabs with the same id, or two equal non-tab entries, would report the same stable
        // id.
        return item instanceof CustomizationTabBean ?
            ((CustomizationTabBean)getItems().get(position)).getTabId() : item.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        // Checked in order: any tab bean is type 1, an exact match on "confirm_button" is type 2,
        // and everything else is the tip row, type 3.
        return item instanceof CustomizationTabBean ? 1 : item.equals("confirm_button") ? 2 : 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabViewHolder){
            TabViewHolder tabViewHolder = (TabViewHolder) holder;
            CustomizationTabBean tab = (CustomizationTabBean) getItems().get(position);

            tabViewHolder.itemView.setVisibility(View.VISIBLE);
            tabViewHolder.moveIcon.setVisibility(showMoveHandle ? View.VISIBLE : View.GONE);

            // toUpperCase() without a locale uses the device's default locale.
            String name = tab.getTabName().toUpperCase();
            tabViewHolder.nameText.setText(name);

            tabViewHolder.moveIcon.setImageResource(
                ThemeUtil.selectByTheme(activity, R.drawable.move_icon, R.drawable.move_icon_dark));

            CheckBox checkBox = tabViewHolder.checkBox;
            checkBox.setVisibility(View.GONE);

            // Tab 7003 gets no visible checkbox and no new checked listener, so its shown state
            // changes only through the row click.
            if (tab.getTabId() == 7003) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                // A recycled row still carries the previous tab's listener at this point, but
                // TabCheckedListener ignores changes the box was not pressed for, so this
                // setChecked does not write into the old tab.
                checkBox.setChecked(tab.isShowByLocal());
                checkBox.setOnCheckedChangeListener(new TabCheckedListener(tab));
            }

            // A fresh listener on each bind keeps the row pointing at the tab now at this
            // position.
            tabViewHolder.itemView.setOnClickListener(new TabRowClickListener(tabViewHolder, tab));
        } else if (holder instanceof OkViewHolder) {
            ((OkViewHolder)holder).okButton.setOnClickListener(new MoreTabDialogListener(this));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 3 becomes the tip row; of the remaining types, 1 is a tab and anything else, in
        // practice 2, becomes the confirm row.
        if (viewType == 3) {
            return new TipViewHolder(
                LayoutInflater
                    .from(activity)
                    .inflate(R.layout.home_moretab_tipitem, parent, false)
            );
        }
        return viewType == 1
            ? new TabViewHolder(
                LayoutInflater
                    .from(activity)
                    .inflate(R.layout.customizationtab_item_view, parent, false)
            )
            : new OkViewHolder(
                LayoutInflater
                    .from(activity)
                    .inflate(R.layout.home_moretab_okitem, parent, false)
            );
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        // Gives no range, and onCheckCanDrop always returns true, so the adapter itself sets no
        // limit on where a dragged row may land.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // A same-position move returns before the list is touched.
        if (fromPosition == toPosition) {
            return;
        }

        // Removing first shifts later indices, so inserting at toPosition leaves the item exactly
        // there: moving 1 to 3 in [A,B,C,D] removes B to give [A,C,D], then inserts it to give
        // [A,C,D,B].
        Object item = getItems().remove(fromPosition);
        if (item instanceof CustomizationTabBean){
            CustomizationTabBean tab = (CustomizationTabBean) item;
            getItems().add(toPosition, tab);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        // A drag may start only from a tab row, and only when the touch lands inside its move
        // icon.
        if (holder instanceof CustomizationTabAdapter.TabViewHolder) {
            CustomizationTabAdapter.TabViewHolder tabViewHolder =
                    (CustomizationTabAdapter.TabViewHolder) holder;

            View itemView = tabViewHolder.container;

            View dragHandle = tabViewHolder.moveIcon;

            int handleWidth = dragHandle.getWidth();
            int handleHeight = dragHandle.getHeight();
            int handleLeft = dragHandle.getLeft();
            int handleTop = dragHandle.getTop();

            // Translations are rounded by adding 0.5 and truncating, so a shift of 12.6 counts as
            // 13; adding the container's left and top gives its offset, which is then taken off
            // the touch point.
            int itemViewLeft = (int) (itemView.getTranslationX() + 0.5f);
            int itemViewTop = (int) (itemView.getTranslationY() + 0.5f);

            itemViewLeft = itemView.getLeft() + itemViewLeft;
            itemViewTop = itemView.getTop() + itemViewTop;

            // Example: container left 16 and touch x 60 give touchX 44, and an icon at left 20
            // with width 40 accepts 20 through 60, so this touch starts a drag.
            int touchX = x - itemViewLeft;
            int touchY = y - itemViewTop;

            int translationX = (int) (dragHandle.getTranslationX() + 0.5f);
            int translationY = (int) (dragHandle.getTranslationY() + 0.5f);

            handleLeft += translationX;
            int handleRight = handleLeft + handleWidth;

            handleTop += translationY;
            int handleBottom = handleTop + handleHeight;

            // Both edges are inclusive, so a touch on the icon's right or bottom edge still
            // counts.
            return touchX >= handleLeft && touchX <= handleRight
                    && touchY >= handleTop && touchY <= handleBottom;
        }

        return false;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    public final class TabViewHolder extends AbstractDraggableItemViewHolder{

        /**
         * The frame whose left, top and translation are subtracted from the touch point before it
         * is compared with the move icon's own left and top.
         */
        public final View container;
        public final ImageView moveIcon;
        public final TextView nameText;
        public final CheckBox checkBox;

        public TabViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.customizationtab_container);
            moveIcon = view.findViewById(R.id.customizationtab_moveicon);
            nameText = view.findViewById(R.id.customizationtab_name);
            checkBox = view.findViewById(R.id.customizationtab_checkbox);
        }
    }

    /**
     * Holds only the confirm row's button; its click listener is attached during binding, not
     * here.
     */
    public final class OkViewHolder extends RecyclerView.ViewHolder {

        public final TextView okButton;

        public OkViewHolder(View view) {
            super(view);

            okButton = view.findViewById(R.id.home_moretab_ok_button);
        }
    }
}
