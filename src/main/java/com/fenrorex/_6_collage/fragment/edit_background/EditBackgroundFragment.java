/*
 * Background panel of the collage editor, with one horizontal list of plain colors and one of
 * downloaded designs. Both lists write into the background object held by
 * ActEditCollage.collage.collageEditItem. A color tap sets a color on that shared object,
 * refreshes the selection in both adapters, applies the object through the activity and saves an
 * undo backup. A design tap goes through setData_, which copies either the design or only its
 * color into the shared object before redrawing. Designs load only when RequestUploadInfo carries
 * a BgImage value, and a progress bar shows until the request returns. The public rotateChanged,
 * setAdapterData and notifyAdapter methods resync the lists with the shared object.
 */
package com.fenrorex._6_collage.fragment.edit_background;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.api.ResponseBackground;
import com.fenrorex._6_collage.async.GetBackgroundList;
import com.fenrorex._6_collage.fragment.edit_background.adapter.BackgroundColorAdapter;
import com.fenrorex._6_collage.fragment.edit_background.adapter.BackgroundDesignAdapter;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.network.request.RequestUploadInfo;

public class EditBackgroundFragment extends Fragment {
    public RecyclerView rv_background_color, rv_background_design;
    public BackgroundColorAdapter backgroundColorAdapter;
    public BackgroundDesignAdapter backgroundDesignAdapter;
    private ProgressBar designProgress;

    private ActEditCollage mActivity;
    private String TAG = "EditLayoutCountFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast is unchecked, so this fragment works only inside an ActEditCollage.
        mActivity = (ActEditCollage) getActivity();
        View view = inflater.inflate(R.layout.edit_background_fragment, container, false);

        rv_background_color = (RecyclerView) view.findViewById(R.id.rv_background_color);
        rv_background_design = (RecyclerView) view.findViewById(R.id.rv_background_design);
        designProgress = (ProgressBar) view.findViewById(R.id.progressbar);

        backgroundColorAdapter = new BackgroundColorAdapter((ActEditCollage) getActivity(), this, new BackgroundColorAdapter.OnClickBackgroundItemListener() {
            @Override
            public void onClickItem(String item) {
                // Both adapters must exist, because each redraws its selection after the change.
                if (backgroundDesignAdapter == null) {
                    return;
                }
                if (backgroundColorAdapter == null) {
                    return;
                }

                ActEditCollage mActivity = (ActEditCollage) getActivity();
                if (mActivity == null) {
                    return;
                }

                // The background object is shared state on the static collage and is edited in
                // place, so the change is visible to everything that reads it.
                CollageBackGroundDto dto = ActEditCollage.collage.collageEditItem.getBackGroundDto();
                if (dto == null) {
                    return;
                }

                dto.setColor(item);

                // Selection in both lists is recomputed from the updated object before the
                // background is redrawn. The backup is taken last, after the change is applied.
                backgroundColorAdapter.selectData();
                backgroundDesignAdapter.selectData();

                mActivity.changeBackground(dto);

                mActivity.undoRedoManager.saveBackup();
            }
        });


        // Each list gets its own layout manager, because one LayoutManager cannot be attached to
        // two RecyclerViews.
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_background_color.setLayoutManager(centerLayoutManager);
        rv_background_color.setAdapter(backgroundColorAdapter);

        backgroundDesignAdapter = new BackgroundDesignAdapter((ActEditCollage) getActivity(), this, new BackgroundDesignAdapter.OnClickBackgroundItem() {
            @Override
            public void onClickItem(CollageBackGroundDto dto) {
                ActEditCollage mActivity = (ActEditCollage) getActivity();
                if (mActivity == null) {
                    return;
                }

                setData_(dto);

                mActivity.undoRedoManager.saveBackup();
            }
        });

        CenterLayoutManager designLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The design adapter keeps a reference to the same layout manager its list uses.
        backgroundDesignAdapter.setLayoutManager(designLayoutManager);

        rv_background_design.setLayoutManager(designLayoutManager);
        rv_background_design.setAdapter(backgroundDesignAdapter);

        // Loading starts while the view is created, so the design list is empty until the callback
        // fills it.
        getBgImages();

        return view;
    }

    private void getBgImages() {
        ActEditCollage mActivity = (ActEditCollage) getActivity();
        if (mActivity == null) {
            return;
        }

        // Loading is skipped when there is no upload info or when the BgImage of result[0] is
        // empty. The first result is indexed directly.
        if (RequestUploadInfo.uploadInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(RequestUploadInfo.uploadInfo.result[0].BgImage)) {
            return;
        }

        designProgress.setVisibility(View.VISIBLE);
        GetBackgroundList.getBackgroundLists(mActivity, new GetBackgroundList.GetBackgroundListCallBack() {
            @Override
            public void GetBackgroundList(ResponseBackground responseBackground) {
                // On success the response replaces the design data and the spinner hides. On
                // failure only the spinner hides, and the list keeps its previous contents.
                if (backgroundDesignAdapter == null) {
                    return;
                }

                backgroundDesignAdapter.setData(responseBackground);
                backgroundDesignAdapter.notifyDataSetChanged();

                designProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFail() {
                designProgress.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Resyncs the background after the layout orientation changes. It does nothing until the
     * fragment is attached and both adapters exist.
     */
    public void rotateChanged() {
        if (getActivity() == null) {
            return;
        }

        if (backgroundDesignAdapter == null) {
            return;
        }
        if (backgroundColorAdapter == null) {
            return;
        }

        CollageBackGroundDto dto = ActEditCollage.collage.collageEditItem.getBackGroundDto();
        if (dto == null) {
            return;
        }

        // find the same design in the list for the new orientation, otherwise fall back to white
        if (!TextUtils.isEmpty(dto.text)) {
            // Designs are matched by their text against the list for the current orientation. For
            // a vertical layout whose design text is "x", the vertical entry with text "x" is
            // applied, scrolled into view and redrawn, and the method returns early.
            if (ActEditCollage.collage.getHVR() == CollageUtils.VERTI) {
                for (int i = 0; i < backgroundDesignAdapter.backGroundLists.backgroundVertiLists.size(); i++) {
                    CollageBackGroundDto backgroundDto = backgroundDesignAdapter.backGroundLists.backgroundVertiLists.get(i);
                    if (backgroundDto.text.equals(dto.text)) {
                        setData_(backgroundDto);
                        rv_background_design.smoothScrollToPosition(i);

                        backgroundDesignAdapter.notifyDataSetChanged();
                        backgroundColorAdapter.notifyDataSetChanged();
                        return;
                    }
                }

                // With no match, the background becomes plain white through setColor and is
                // applied. The redraws at the end of the method still run.
                dto.setColor("FFFFFF");
                setData_(dto);

            } else if (ActEditCollage.collage.getHVR() == CollageUtils.HORI) {
                for (int i = 0; i < backgroundDesignAdapter.backGroundLists.backgroundHoriLists.size(); i++) {
                    CollageBackGroundDto backgroundDto = backgroundDesignAdapter.backGroundLists.backgroundHoriLists.get(i);
                    if (backgroundDto.text.equals(dto.text)) {
                        setData_(backgroundDto);

                        // vertiPos is refreshed only when it is set and lies inside the horizontal
                        // list. It is then reset to NO_POSITION so the same row is not refreshed
                        // again.
                        if (backgroundDesignAdapter.vertiPos != RecyclerView.NO_POSITION && backgroundDesignAdapter.backGroundLists.backgroundHoriLists.size() > backgroundDesignAdapter.vertiPos) {
                            backgroundDesignAdapter.notifyItemChanged(backgroundDesignAdapter.vertiPos);

                            backgroundDesignAdapter.vertiPos = RecyclerView.NO_POSITION;
                        }
                        rv_background_design.smoothScrollToPosition(i);
                        backgroundDesignAdapter.notifyDataSetChanged();
                        backgroundColorAdapter.notifyDataSetChanged();
                        return;
                    }
                }

                dto.setColor("FFFFFF");
                setData_(dto);

            } else if (ActEditCollage.collage.getHVR() == CollageUtils.RECT) {
                // For square layouts the matching design is only scrolled into view, and the
                // background object is left unchanged.
                for (int i = 0; i < backgroundDesignAdapter.backGroundLists.backgroundRectLists.size(); i++) {
                    CollageBackGroundDto backgroundDto = backgroundDesignAdapter.backGroundLists.backgroundRectLists.get(i);
                    if (backgroundDto.text.equals(dto.text)) {
                        rv_background_design.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        }

        // Reached on every path that did not return early: no design text, no match, or a square
        // or other layout.
        backgroundDesignAdapter.notifyDataSetChanged();
        backgroundColorAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before onCreateView has built both adapters. It reselects the design, reloads
     * the color data and redraws the color list.
     */
    public void setAdapterData() {
        if (backgroundDesignAdapter == null) {
            return;
        }
        if (backgroundColorAdapter == null) {
            return;
        }

        backgroundDesignAdapter.selectData();
        backgroundColorAdapter.setData();
        backgroundColorAdapter.notifyDataSetChanged();
    }

    /**
     * Non-empty text marks a design, which is copied whole; otherwise only the color is copied.
     * The shared object, not dto, is passed to the editor view, so dto may be a list entry or, as
     * in rotateChanged's white fallback, the shared object itself.
     */
    private void setData_(CollageBackGroundDto dto) {
        if (backgroundColorAdapter == null) {
            return;
        }

        ActEditCollage mActivity = (ActEditCollage) getActivity();
        if (mActivity == null) {
            return;
        }

        CollageBackGroundDto backDto = ActEditCollage.collage.collageEditItem.getBackGroundDto();
        if (backDto == null) {
            return;
        }

        if (!TextUtils.isEmpty(dto.text)) {
            backDto.setDesign(dto);
        } else {
            backDto.setColor(dto.getColor());
        }
        backgroundColorAdapter.selectData();

        mActivity.editView.changeBackground(backDto);
    }

    public void notifyAdapter() {
        if (getActivity() == null) {
            return;
        }
        if (backgroundDesignAdapter == null) {
            return;
        }
        if (backgroundColorAdapter == null) {
            return;
        }

        ActEditCollage mActivity = (ActEditCollage) getActivity();

        CollageBackGroundDto dto = ActEditCollage.collage.collageEditItem.getBackGroundDto();
        if (dto == null) {
            return;
        }

        // Selection is recomputed in both lists first, so notifySelectPosition is current before
        // the scroll below reads it.
        backgroundColorAdapter.selectData();
        backgroundDesignAdapter.selectData();

        if (dto.getColor() != null) {
            // The color list scrolls only when a color is set and the adapter found a matching
            // index. For example, a selected index of 7 scrolls the list to cell 7.
            if (backgroundColorAdapter.notifySelectPosition != RecyclerView.NO_POSITION) {
                rv_background_color.smoothScrollToPosition(backgroundColorAdapter.notifySelectPosition);
            }
        }

        TextUtils.isEmpty(dto.file_url);
    }
}
