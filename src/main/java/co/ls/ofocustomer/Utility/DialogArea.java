/*
 * Shows a list of area names in a borderless dialog and lets the user pick one of them. The inner
 * Adapter draws one row per entry of mStringArray and paints the row whose index equals the static
 * selectedPos. A tap on a row moves both selectedPos and selectedPosition. OK copies
 * selectedPosition into the areaPosition fields of three activities and only then calls
 * rfi.onFinishDialog(2); Cancel closes with nothing written. Only the labels pass through the
 * saved state, while the indexes live in static fields that outlast the instance.
 */
package co.ls.ofocustomer.Utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.ls.ofocustomer.R;
import co.ls.ofocustomer.activity.AddAddressActivity;
import co.ls.ofocustomer.activity.EditProfileActivity;
import co.ls.ofocustomer.activity.RestroFilterActivity;

/**
 * Single-choice picker over mStringArray. The highlighted row (selectedPos) and the row reported
 * on OK (selectedPosition) are static; each new instance sets both to the position it is given.
 */
@SuppressLint("ValidFragment")
public class DialogArea extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    String[] mStringArray;
    private Adapter adapter;
    private Button btnCancel, btnOk;
    private ListView lvChooseArea;
    /**
     * Colour int 0 has zero alpha, so an unselected row is fully transparent and the dialog layout
     * shows through it.
     */
    private static final int NOT_SELECTED = 0;
    /**
     * Static, so these belong to the class rather than to one dialog: a later DialogArea
     * overwrites them, and they keep their last value after this one is dismissed.
     */
    public static int selectedPosition, selectedPos;
    /**
     * Receives onFinishDialog(2) on OK. After a re-creation it is the host activity, which then
     * must implement ReloadFragmentInterface or the cast in onCreateView throws
     * ClassCastException.
     */
    ReloadFragmentInterface rfi;
    private TextView tvDialogName;


    /**
     * For the fragment manager, which re-creates a showing dialog after a rotation or a restore;
     * onCreateView then takes the list back from the saved state.
     */
    public DialogArea() {
    }

    @SuppressLint("ValidFragment")
    public DialogArea(String[] mStringArray, int pos, ReloadFragmentInterface rfi) {
        this.mStringArray = mStringArray;
        // Writes both static indexes, so OK without a tap reports the highlighted row; a row
        // shows highlighted only if pos lies within mStringArray.
        this.selectedPos = pos;
        selectedPosition = pos;
        this.rfi = rfi;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mStringArray = savedInstanceState.getStringArray("mStringArray");
            rfi = (ReloadFragmentInterface) getActivity();
        }
        // Replaces the process-wide default handler for uncaught exceptions each time this view is
        // built.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        // A window accepts requestFeature only before its content is set, and DialogFragment sets
        // that content after onCreateView returns, so the call belongs here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_single_selection, container, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("mStringArray", mStringArray);
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        lvChooseArea = (ListView) view.findViewById(R.id.lvChooseCategory);
        btnOk = (Button) view.findViewById(R.id.btnOk);
        tvDialogName = (TextView) view.findViewById(R.id.tvTitle);
        btnOk.setOnClickListener(this);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        adapter = new Adapter();
        lvChooseArea.setAdapter(adapter);
        lvChooseArea.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        tvDialogName.setText("Select Area");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Sets only the OK result and scrolls the list to that row; the highlight, selectedPos,
        // changes only through the row listener in the adapter.
        selectedPosition = pos;
        lvChooseArea.setSelection(pos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;

            case R.id.btnOk:
                // The statics are written before the callback so the host sees the new index
                // inside onFinishDialog. For example, after a tap on row 1 all three fields become
                // 1, and then code 2 goes to rfi.
                EditProfileActivity.areaPosition = selectedPosition;
                RestroFilterActivity.areaPosition = selectedPosition;
                AddAddressActivity.areaPosition = selectedPosition;
                rfi.onFinishDialog(2);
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
                convertView = inflater.inflate(R.layout.dialog_item, parent, false);
            }
            final TextView textView = (TextView) convertView.findViewById(R.id.tvCategory);
            textView.setText(mStringArray[position]);
            // Both branches set the background and the text colour, because a recycled row view
            // may still carry the highlight of another row.
            if (position == selectedPos) {
                convertView.setBackgroundResource(R.color.colorAccent);
                textView.setTextColor(getResources().getColor(R.color.white));

            } else {
                convertView.setBackgroundColor(NOT_SELECTED);
                textView.setTextColor(getResources().getColor(R.color.txtcolordark));
            }



            // A new listener on each bind captures this row's index. setSelection repaints with
            // the new highlight, then selectedPosition follows, so the highlight and the OK result
            // agree: tapping row 4 sets both to 4.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position);
                    selectedPosition = position;
                }
            });

            return convertView;
        }

        public void setSelection(int position) {
            if (selectedPos != position) {
                selectedPos = position;
            }
            DialogArea.this.adapter.notifyDataSetChanged();
        }

    }


}
