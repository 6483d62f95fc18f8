/*
 * Keeps a linear history of CollageEditItem copies, with pos marking the entry that matches the
 * collage's current edit item. The constructor seeds the history with a copy of that item at pos 0
 * and wires the undo and redo buttons. saveBackup cuts off any redo entries and appends a new
 * copy. Undo and redo step pos, restore a copy of that entry into the collage and refresh the
 * editor. After each change a button is enabled only when a step in its direction exists.
 */
package com.fenrorex._6_collage.manager.undoredo;

import android.view.View;

import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.tab.EditTabManager;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex.view.CheckableImageView;

import java.util.ArrayList;

public class UndoRedoManager
{
    private final ActEditCollage mActivity;
    private final EditTabManager tabManger;
    private final Collage collage;
    private final View btn_undo;
    private final View btn_redo;
    private final CheckableImageView cv_undo;
    private final CheckableImageView cv_redo;
    /**
     * Between calls, pos stays within 0..items.size()-1.
     */
    ArrayList<CollageEditItem> items;
    int pos;

    public UndoRedoManager(ActEditCollage activity, Collage collage, View btn_undo, View btn_redo
            , CheckableImageView cv_undo, CheckableImageView cv_redo)
    {
        mActivity = activity;
        tabManger = activity.editTabManger;
        this.collage = collage;
        this.btn_undo = btn_undo;
        this.btn_redo = btn_redo;
        this.cv_undo = cv_undo;
        this.cv_redo = cv_redo;
        items = new ArrayList<>();
        items.add((collage.collageEditItem).copy());
        pos = 0;

        btn_undo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                actUndo();
            }
        });

        btn_redo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                actRedo();
            }
        });

        setUndoEnable();
        setRedoEnable();
    }

    private void actUndo()
    {
        // Relies on the undo button being disabled at pos 0; restoring a copy keeps later edits
        // from changing the stored entry.
        collage.collageEditItem = items.get(--pos).copy();
        setUndoRedo();
        setUndoEnable();
        setRedoEnable();
    }

    private void actRedo()
    {
        collage.collageEditItem = items.get(++pos).copy();
        setUndoRedo();
        setUndoEnable();
        setRedoEnable();
    }

    public void saveBackup()
    {
        if (collage == null) return;

        if (items == null)
        {
            items = new ArrayList<>();
        }

        // Example: five entries at pos 2 after two undos: entries 3 and 4 are cleared, the new
        // copy becomes entry 3 and pos becomes 3, so redo is disabled.
        if ((items.size() - 1) > pos)
        {
            items.subList(pos + 1, items.size()).clear(); //del end item
        }

        items.add(collage.collageEditItem.copy());
        pos++;
        // Each backup also stores the collage through CollagePref.
        CollagePref.getInstance().setTempCollage_WhenNoDB(collage, CollagePref.getInstance().getTempCollageOrderMode());

        setUndoEnable();
        setRedoEnable();
    }

    private void setUndoEnable()
    {
        if (pos > 0)
        {
            btn_undo.setEnabled(true);
            cv_undo.setChecked(true);
        }
        else
        {
            btn_undo.setEnabled(false);
            cv_undo.setChecked(false);
        }
    }

    private void setRedoEnable()
    {
        if (pos < (items.size() - 1))
        {
            btn_redo.setEnabled(true);
            cv_redo.setChecked(true);
        }
        else
        {
            btn_redo.setEnabled(false);
            cv_redo.setChecked(false);
        }
    }

    private void setUndoRedo()
    {
        mActivity.setEditView();
        tabManger.getLayoutCountFragment().notifyAdapterImagePos();
        mActivity.setListener();
        tabManger.getBackgroundFragment().notifyAdapter();
        mActivity.setBtnNextEnable();
    }

}
