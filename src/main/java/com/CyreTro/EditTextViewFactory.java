/*
 * Keeps a fixed pool of those text fields and lends them out by integer key. Init must run first:
 * it builds the pool with every field added to the parent view, passes the factory to
 * Ideal.wrap_AddJniObject under the name "EditTextViewFactory", and creates the Handler.
 * CreateInputView claims the first free field for a key, and RemoveInputView frees and detaches
 * it. Enable, visibility and rectangle changes are posted to the Handler and applied in
 * processMessage, while colour, hint and text are set on the field at once.
 */
package com.CyreTro;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.ideal.Ideal;

import java.util.Vector;

public class EditTextViewFactory 
{
	private final static String STR_VISIBLE = "visible";
	private final static String STR_ENABLE  = "enable";
	private final static String STR_LEFT 	= "left";
	private final static String STR_RIGHT	= "right";
	private final static String STR_TOP		= "top";
	private final static String STR_BOTTOM	= "bottom";
	
	private Context			m_Context			= null;
	private ViewGroup		m_ParentView		= null;
	private Vector<EditTextView>	m_EditTextViewArray = null;
	/**
	 * Pool size; once this many keys are in use, CreateInputView only logs an error and binds
	 * nothing.
	 */
	private int				m_InitEditNum 		= 5;
	
	/**
	 * Created in Init with the no-argument constructor, so it is bound to the Looper of the thread
	 * that calls Init; the methods that post to it throw NullPointerException if called before
	 * Init.
	 */
	Handler 	m_MainHandler = null;
	private final static int SET_VISIBLE 	= 2;
	private final static int SET_ENABLE 	= 1;
	private final static int SET_RECT		= 3;
	
	public EditTextViewFactory(Context context, ViewGroup parentView)
	{
		m_ParentView = parentView;
		m_Context 	 = context;
	}
	
	/**
	 * Linear scan in pool order, so if a key was claimed twice the earlier field wins; returns
	 * null for a key never claimed or already removed.
	 */
	private EditTextView GetInputView(int key)
	{
		for(EditTextView editText : m_EditTextViewArray)
		{
			if(editText.m_KeyID == key )
			{
				return editText;
			}
		}
		return null;
	}
	
	public void CreateInputView(int key)
	{
		for(EditTextView editText : m_EditTextViewArray)
		{
			if(editText.m_IsActiveUse == false)
			{
				editText.m_IsActiveUse 	= true;
				editText.m_KeyID 		= key;
				// RemoveInputView detached it from the parent when it was freed
				if(editText.getParent() == null)
				{
					m_ParentView.addView(editText);
				}
				return;
			}
		}
		Log.e("ideal", "CreateInputView failed,the active edit is more than initNum=" + m_InitEditNum);
	}
	
	public void RemoveInputView(int key)
	{
		EditTextView editText = GetInputView(key);
		if(editText != null)
		{
			editText.m_KeyID 	 	= 0;
			editText.m_IsActiveUse 	= false;
			m_ParentView.removeView(editText);
		}
	}
	
	public void setEnable(int key, boolean enable)
	{
		// The key travels in arg1 and the value in the Bundle; the field is looked up only when
		// the message is handled, not when it is sent.
		Message 	msg		=	Message.obtain();
		msg.arg1			= 	key;
		Bundle 		data 	= 	new Bundle();
		data.putBoolean(STR_ENABLE, enable);
		msg.setData(data);
		msg.what = SET_ENABLE;
		m_MainHandler.sendMessage(msg);
	}
	
	public void	setVisible(int key, boolean visible)
	{
		Message 	msg		=	Message.obtain();
		msg.arg1			= 	key;
		Bundle 		data 	= 	new Bundle();
		data.putBoolean(STR_VISIBLE, visible);
		msg.setData(data);
		msg.what = SET_VISIBLE;
		m_MainHandler.sendMessage(msg);
	}
	
	public void setEditTextColor(int key, int a,int r, int g, int b)
	{
		EditTextView editText = GetInputView(key);
		if(editText != null)
		{
			editText.setTextColor(Color.argb(a, r, g, b));
		}
	}
	
	public void setHintText(int key,String hint)
	{
		EditTextView editText = GetInputView(key);
		if(editText != null)
		{
			editText.setHint(hint);
		}
	}
	
	public void setEditTextStr(int key,String string)
	{
		EditTextView editText = GetInputView(key);
		if(editText != null)
		{
			editText.setText(string);
		}
	}
	
	public String getEditTextStr(int key)
	{
		EditTextView editText = GetInputView(key);
		return editText == null ? null : editText.GetEditTextStr();
	}
	
	public String getHintText(int key)
	{
		EditTextView editText = GetInputView(key);
		if(editText == null)
		{
			return null;
		}
		// A field whose hint was never set has none, and reads as empty
		return editText.getHint() == null ? "" : editText.getHint().toString();
	}
	
	public void setEditTextPadding(int key, int left,int top, int right, int bottom)
	{
		Message 	msg		=	Message.obtain();
		msg.arg1			= 	key;
		Bundle 		data 	= 	new Bundle();
		// These are edges, not padding: processMessage passes them on as the view's left, top,
		// right and bottom, so (10,20,110,60) gives a 100 by 40 field.
		data.putInt(STR_LEFT, left);
		data.putInt(STR_RIGHT, right);
		data.putInt(STR_TOP, top);
		data.putInt(STR_BOTTOM, bottom);
		msg.setData(data);
		msg.what = SET_RECT;
		m_MainHandler.sendMessage(msg);
	}
	
	private void processMessage(Message msg)
	{
		EditTextView editText = GetInputView(msg.arg1);
		// The key may have been removed since the message was posted
		if(editText == null)
		{
			return;
		}
		Bundle data = msg.getData();
		// A what value other than the three codes is ignored.
		switch(msg.what)
		{
			case SET_ENABLE:
			{
				editText.setEnabled(data.getBoolean(STR_ENABLE));
			}
			break;
			case SET_RECT:
			{
				int leftVal = data.getInt(STR_LEFT);
				int rightVal = data.getInt(STR_RIGHT);
				int topVal = data.getInt(STR_TOP);
				int bottomVal = data.getInt(STR_BOTTOM);
				editText.setEditTextPadding(leftVal, topVal, rightVal, bottomVal);
			}
			break;
			case SET_VISIBLE:
			{
				editText.setVisible(data.getBoolean(STR_VISIBLE));
			}
			break;
		}
	}
	
	public void Init()
	{
		m_EditTextViewArray = new Vector<EditTextView>();
		for(int i=0; i<m_InitEditNum; ++i)
		{
			EditTextView 	editText = new EditTextView(m_Context);
			m_EditTextViewArray.add(editText);
			m_ParentView.addView(editText);
		}
		
		Ideal.wrap_AddJniObject("EditTextViewFactory", this);
		
		m_MainHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				processMessage(msg);
				super.handleMessage(msg);
			}
		};
	}
	
	public void UnInit()
	{
		if(m_ParentView != null)
		{
			// remove the views still in use from m_ParentView
			for(EditTextView editText : m_EditTextViewArray)
			{
				if(editText.m_IsActiveUse)
				{
					editText.m_IsActiveUse = false;
					m_ParentView.removeView(editText);
				}
			}
		}
		// After this the pool is null, so every keyed call fails until Init builds a new one.
		m_EditTextViewArray.clear();
		m_EditTextViewArray = null;
		m_ParentView 		= null;
		m_Context			= null;
	}
}
