/*
 * Pairs m_result with m_yiyi; both start empty until setresult replaces them together.
 */
package com.uh.medicine.ui.activity.analyze.face;

public class FaceResult {
    public String m_result;
    public String m_yiyi;
    public FaceResult()
    {
        m_result="";
        m_yiyi="";
    }
    public void setresult(String _m_result,String _m_yiyi)
    {
        m_result=_m_result;
        m_yiyi=_m_yiyi;
    }
}
