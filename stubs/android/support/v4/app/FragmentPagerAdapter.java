/**
 * Stand-in for the support library's FragmentPagerAdapter: adds each page's fragment to the pager through the
 * fragment manager (detaching it when the page leaves), and tells only the current page it is visible to the user.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag uses the position itself; the support adapter builds it from
        // getItemId(position), which this stub lacks.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment added = fragmentManager.manager.findFragmentByTag(tag);
        Fragment fragment;
        if (added != null) {
            fragment = ((Fragment.Host) added).fragment;
            transaction().attach(added);
        } else {
            fragment = getItem(position);
            transaction().add(container.getId(), fragment.host, tag);
        }
        if (fragment != primaryItem) {
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        transaction().detach(((Fragment) object).host);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setUserVisibleHint(false);
            }
            // The support adapter also switches the fragment's menu visibility along with the
            // hint; here only the hint changes.
            fragment.setUserVisibleHint(true);
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.manager.beginTransaction();
        }
        return transaction;
    }
}
