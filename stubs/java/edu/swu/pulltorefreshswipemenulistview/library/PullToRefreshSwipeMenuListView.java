// Stand-in for the pull-to-refresh swipe-menu ListView library (renamed members). Its pulling and
// load-more footer are those of the pull-to-refresh list stand-in it extends; each row is wrapped
// with the menu its creator fills, a swipe left on a row shows that menu (a swipe right hides it),
// and a click on a menu item calls the item listener with the row's position.
package edu.swu.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.ralnetia.pulltorefreshlistview.f;
import com.ralnetia.pulltorefreshlistview.i;

import edu.swu.pulltorefreshswipemenulistview.library.a.b.b;
import edu.swu.pulltorefreshswipemenulistview.library.a.c.d;

public class PullToRefreshSwipeMenuListView extends PullRefreshAndLoadMoreListView {
    private final int touchSlop;
    private edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a_2 listener;
    private d menuCreator;
    private edu.swu.pulltorefreshswipemenulistview.library.a.c.a_2 menuListener;
    private float downX;
    private float downY;
    private int downPosition;
    private Row openRow;

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** setPullRefreshEnable */
    public void c() {
        a((i) () -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    /** setXListViewListener: refresh and load more */
    public void a(edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a_2 listener) {
        this.listener = listener;
        a((f) listener::b);
    }

    /** setMenuCreator */
    public void a(d creator) {
        menuCreator = creator;
    }

    /** setOnMenuItemClickListener */
    public void a(edu.swu.pulltorefreshswipemenulistview.library.a.c.a_2 listener) {
        menuListener = listener;
    }

    /** setRefreshTime */
    public void a(String time) {
        refreshTime = time;
    }

    /** stopRefresh */
    public void d() {
        b();
    }

    /** stopLoadMore */
    public void e() {
        a();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            View child = getChildAt(downPosition - getFirstVisiblePosition());
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && child instanceof Row) {
                // The menu shows or hides all at once when the finger lifts, unlike the library's
                // list, where the row slides with the finger to uncover its menu.
                showMenu((Row) child, dx < 0);
                // A swipe is no click on the row.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                boolean handled = super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return handled;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showMenu(Row row, boolean show) {
        if (openRow != null) {
            openRow.menu.setVisibility(View.GONE);
            openRow = null;
        }
        if (show && row.menu.getChildCount() > 0) {
            row.menu.setVisibility(View.VISIBLE);
            openRow = row;
        }
    }

    /** A row: the adapter's view with the row's menu beside it, hidden until swiped open. */
    private final class Row extends LinearLayout {
        final LinearLayout menu;
        View content;
        int position;

        Row() {
            super(PullToRefreshSwipeMenuListView.this.getContext());
            menu = new LinearLayout(getContext());
            menu.setVisibility(View.GONE);
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            if (menuCreator != null) {
                edu.swu.pulltorefreshswipemenulistview.library.a.b.a_2 items =
                        new edu.swu.pulltorefreshswipemenulistview.library.a.b.a_2();
                menuCreator.a(items);
                for (b item : items.items) {
                    TextView view = new TextView(getContext());
                    view.setText(item.title);
                    // Titles are always white in this stub, while the library's menu item carries
                    // its own title color.
                    view.setTextColor(Color.WHITE);
                    view.setBackgroundColor(item.background);
                    view.setGravity(Gravity.CENTER);
                    view.setOnClickListener(v -> {
                        showMenu(this, false);
                        if (menuListener != null) {
                            menuListener.a(position);
                        }
                    });
                    menu.addView(view, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                }
            }
        }

        void bind(int position, View view) {
            this.position = position;
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            if (openRow == this) {
                showMenu(this, false);
            }
        }
    }

    /** Hands the app's adapter on, wrapping each of its views in a Row. */
    private final class MenuAdapter extends BaseAdapter {
        final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row();
            row.bind(position, inner.getView(position, row.content, parent));
            return row;
        }
    }
}
