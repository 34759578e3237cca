/*
 * Holds a text field at a rectangle the caller chooses, whatever position its parent's layout pass
 * proposes. A new field is disabled and laid out at (-1,-1,-1,-1). setEditTextPadding enables it,
 * fixes its size to the rectangle's, stores the rectangle and lays it out there. onLayout then
 * puts it back on the stored rectangle whenever it is handed another one.
 */
package com.CyreTro;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

public class EditTextView extends EditText
{
	private int	m_OldLeft 		= 0;
	private int	m_OldRight		= 0;
	private	int	m_OldTop		= 0;
	private	int	m_OldBottom		= 0;
	/**
	 * Set by setEditTextPadding so that the next onLayout lays the field out once more at the
	 * stored rectangle, then cleared.
	 */
	private boolean m_IsSetLayout 	= false;
	
	/**
	 * Both written by EditTextViewFactory: whether this pooled field is handed out, and the caller
	 * key it was handed out under (0 when freed).
	 */
	public boolean m_IsActiveUse	= false;
	public int	   m_KeyID			= 0;
	
	protected void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		if(	left != m_OldLeft || top != m_OldTop ||
			right != m_OldRight || bottom != m_OldBottom)
		{
			m_IsSetLayout = false;
			layout(m_OldLeft,m_OldTop,m_OldRight,m_OldBottom);
		}
		
		if(m_IsSetLayout)
		{
			m_IsSetLayout = false;
			layout(m_OldLeft,m_OldTop,m_OldRight,m_OldBottom);
		}
	}
	
	private void invalidEditText()
	{
		layout(-1,-1,-1,-1);
		setEnabled(false);
	}
	
	public EditTextView(Context context) 
	{
        super(context);
	    setFocusable(true);
	    setFocusableInTouchMode(true);
	    setGravity(Gravity.CENTER_VERTICAL);
	    invalidEditText();
    }
	
	private void setEditTextWidth(int width)
	{
		setWidth(width);
		setMinWidth(width);
		setMaxWidth(width);
	}
	
	private void setEditTextHeight(int height)
	{
		setHeight(height);
		setMinHeight(height);
		setMaxHeight(height);
	}
	
	private void setOldLayout(int left,int top,int right,int bottom)
	{
		m_OldLeft 	= left;
		m_OldTop 	= top;
		m_OldRight	= right;
		m_OldBottom	= bottom;
	}
	
	public void setEditTextPadding(int left,int top,int right,int bottom)
	{
		setEnabled(true);
		int tempVal = right - left;
		// Edges given in reverse clamp to 0, e.g. left 110 and right 10 give width 0 rather than
		// -100, while left 10 and right 110 give 100.
		tempVal = (tempVal <= 0) ? 0 : tempVal;
		setEditTextWidth(tempVal);
		
		tempVal = bottom - top;
		tempVal = (tempVal<=0) ? 0 : tempVal;
		setEditTextHeight(tempVal);
		
		m_IsSetLayout = true;
		setOldLayout(left,top,right,bottom);
		layout(left,top,right,bottom);
	}
	
	public void	setVisible(boolean visible)
	{
		if(visible)
		{
			setCursorVisible(true);
			setVisibility(View.VISIBLE);
			setFocusable(true);
		}
		else
		{
			setCursorVisible(false);
			setVisibility(View.INVISIBLE);
		}
	}
	
	public String GetEditTextStr()
	{
		return getText().toString();
	}
}
