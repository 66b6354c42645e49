/*
 * Binds CreateChatRoomActivity's two labels and two input fields by id into the target's fields.
 * unbind clears them after the parent class has cleared its own. No click handlers are attached
 * here.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class CreateChatRoomActivity$$ViewBinder<T extends CreateChatRoomActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Each lookup fails with the quoted field description if the view is missing or has the
        // wrong type, so layout ids and field types must stay in step.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_today_point, "field 'tvPoint'");
        target.tvPoint = (TextView) finder.castView(view, R.id.tv_today_point, "field 'tvPoint'");
        view = (View) finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
        target.editContent = (EditText) finder.castView(view, R.id.edit_content, "field 'editContent'");
        view = (View) finder.findRequiredView(source, R.id.edit_today_point, "field 'editPoint'");
        target.editPoint = (EditText) finder.castView(view, R.id.edit_today_point, "field 'editPoint'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tvTitle = null;
        target.tvPoint = null;
        target.editContent = null;
        target.editPoint = null;
    }
}
