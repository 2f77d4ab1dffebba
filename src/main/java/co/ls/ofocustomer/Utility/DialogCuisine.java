/*
 * Shows a checkbox list of cuisine labels and, on OK, turns the checked rows into comma-joined id
 * and name strings for RestroFilterActivity. The ListView owns the check states: onItemClick flips
 * them, the adapter draws each checkbox from them, and OK reads them back. mSelectedItemsIds
 * carries the checked positions between openings: the constructor takes the caller's array,
 * onViewCreated checks its true keys, and OK clears and refills that same object. CuisineIDs must
 * line up with mStringArray, since a checked position indexes both. Once the statics are set, the
 * host activity gets onFinishDialog(3).
 */
package co.ls.ofocustomer.Utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import co.ls.ofocustomer.R;
import co.ls.ofocustomer.activity.RestroFilterActivity;
import co.ls.ofocustomer.model.CuisineID;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class DialogCuisine extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Adapter adapter;
    private ListView lvCuisine;
    private Button btnCancel, btnOk;
    private TextView tvDialogName;
    private SparseBooleanArray mArray;
    private boolean isFirst;
    ReloadFragmentInterface rfi;
    String[] mStringArray;
    private String type = "";
    /**
     * The constructor replaces this with the caller's array itself rather than a copy, so the
     * rebuild on OK is visible through the caller's reference too.
     */
    public SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    /**
     * Indexed by list position: entry k gives the id and the name for row k of mStringArray.
     */
    ArrayList<CuisineID> CuisineIDs;
    private String cuisineId = "";
    private String cuisineName = "";


    /**
     * For the fragment manager, which re-creates a showing dialog after a rotation or a restore;
     * onCreateView then takes the lists back from the saved state, and the list view its checks.
     */
    public DialogCuisine() {
    }

    public DialogCuisine(String[] mStringArray, String tag, ArrayList<CuisineID> cuisieList, SparseBooleanArray mSelectedItemsIds) {
        this.mStringArray = mStringArray;
        this.type = tag;
        this.CuisineIDs = cuisieList;
        this.mSelectedItemsIds = mSelectedItemsIds;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mStringArray = savedInstanceState.getStringArray("mStringArray");
            CuisineIDs = (ArrayList<CuisineID>) savedInstanceState.getSerializable("CuisineIDs");
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_cuisine, container, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("mStringArray", mStringArray);
        outState.putSerializable("CuisineIDs", CuisineIDs);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Unlike the other inputs, the callback always comes from the activity, so the host must
        // implement ReloadFragmentInterface.
        rfi = (ReloadFragmentInterface) getActivity();
        lvCuisine = (ListView) view.findViewById(R.id.lvChooseCategory);
        btnOk =(Button) view.findViewById(R.id.btnOk);
        tvDialogName = (TextView) view.findViewById(R.id.tvTitle);
        btnOk.setOnClickListener(this);
        // Multi-choice, so the ListView keeps a check state for each row. Under the platform
        // contract, returning false from onCreateActionMode aborts the action mode, so no
        // contextual bar is kept.
        lvCuisine.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        lvCuisine.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position,
                                                  long id, boolean checked) {
                mode.setTitle(lvCuisine.getCheckedItemCount() + "  Selected");
                // Mirrors the change into mSelectedItemsIds by flipping that position's stored
                // value; an absent position reads as false, so the first toggle stores true.
                adapter.toggleSelection(position);


            }

        });
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        adapter = new Adapter();
        lvCuisine.setAdapter(adapter);
        lvCuisine.setOnItemClickListener(this);
        // Re-applies earlier picks once the adapter is attached. Only true values act, so {2:true,
        // 5:false} checks row 2 and leaves row 5 as it is.
        if (mSelectedItemsIds.size() != 0) {
            for (int i = 0; i < mSelectedItemsIds.size(); i++) {
                if (mSelectedItemsIds.valueAt(i)) {
                    lvCuisine.setItemChecked(mSelectedItemsIds.keyAt(i), true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tvDialogName.setText(getResources().getString(R.string.title_cuisine));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Toggles the row by hand from the list's own check array, then redraws so the checkbox
        // drawn in getView matches the new state.
        if (lvCuisine.getCheckedItemPositions().get(pos)) {
            lvCuisine.setItemChecked(pos, false);
        } else {
            lvCuisine.setItemChecked(pos, true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores true under the position, or deletes the key, so this path never leaves false entries
     * behind.
     */
    public void selectView(int position, boolean value) {

        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;

            case R.id.btnOk:
                isFirst = false;
                cuisineId = "";
                cuisineName = "";
                /*****Getting the checked items from the listView******/
                mArray = lvCuisine.getCheckedItemPositions();
                // The caller's selection is rebuilt from the list alone, in ascending position
                // order, since SparseBooleanArray keeps its keys sorted.
                mSelectedItemsIds.clear();
                for (int i = 0; i < mArray.size(); i++) {
                    int key = mArray.keyAt(i);
                    // isFirst turns true on the first key whether or not that row is checked, and
                    // unchecked rows can remain in the array as false, so a comma may lead the
                    // result. For example, {0:false, 3:true, 6:true} with ids 7 and 9 for rows 3
                    // and 6 gives ",7,9", which is trimmed below to "7,9".
                    if (!isFirst) {
                        isFirst = true;
                        if (mArray.get(key)) {
                            mSelectedItemsIds.put(key,true);
                            cuisineId += CuisineIDs.get(key).getId();
                            cuisineName += CuisineIDs.get(key).getName();
                        }
                    } else {
                        if (mArray.get(key)) {
                            mSelectedItemsIds.put(key,true);
                            cuisineId += ("," + CuisineIDs.get(key).getId());
                            cuisineName += ("," + CuisineIDs.get(key).getName());
                        }

                    }

                }

                // With nothing checked both strings are empty, so charAt(0) throws
                // StringIndexOutOfBoundsException, a subclass of the caught type, and the fields
                // receive empty strings.
                try {
                    if (cuisineName.charAt(0) == ',') {
                        cuisineName = cuisineName.substring(1, cuisineName.length());
                    }
                    if (cuisineId.charAt(0) == ',') {
                        cuisineId = cuisineId.substring(1, cuisineId.length());
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                // Written before the callback so the host can read them inside onFinishDialog(3).
                RestroFilterActivity.cuisineIDs = cuisineId;
                RestroFilterActivity.cuisineName = cuisineName;
                rfi.onFinishDialog(3);
                dismiss();

                break;
        }

    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mStringArray.length;
        }

        @Override
        public Object getItem(int position) {
            return mStringArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.dialog_multi_item, parent, false);
            }

            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            // The checkbox follows the list's check state, not mSelectedItemsIds. Both branches
            // set it because a recycled row carries over the state of the row it last showed.
            if (lvCuisine.isItemChecked(position)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setText(mStringArray[position]);
            return convertView;
        }

        public void toggleSelection(int position) {
            selectView(position, !mSelectedItemsIds.get(position));
        }

    }
}
