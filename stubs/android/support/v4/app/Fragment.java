/**
 * Stand-in for the support library's Fragment: each one runs on a framework android.app.Fragment (its Host),
 * which the framework FragmentManager attaches, creates, shows and destroys, passing every step on to it.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support Fragment, this one has no onCreate, onStart, onStop or onActivityCreated.
 * Only the callbacks its Host forwards reach it, and getActivity returns a plain Activity rather
 * than a FragmentActivity.
 */
public class Fragment {
    final Host host = new Host();
    private FragmentManager childFragmentManager;

    public Fragment() {
        host.fragment = this;
    }

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        host.setUserVisibleHint(isVisibleToUser);
    }

    public Activity getActivity() {
        return host.getActivity();
    }

    public View getView() {
        return host.getView();
    }

    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    public void setArguments(Bundle args) {
        host.setArguments(args);
    }

    public Bundle getArguments() {
        return host.getArguments();
    }

    public Resources getResources() {
        return host.getResources();
    }

    public FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(host.getChildFragmentManager());
        }
        return childFragmentManager;
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    /** The framework fragment that carries a support Fragment through its life. */
    public static class Host extends android.app.Fragment {
        Fragment fragment;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            fragment.onAttach(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            fragment.onPause();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            fragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            fragment.onDestroy();
        }
    }
}
