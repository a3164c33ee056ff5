/*
 * Process-wide static list shared by AnswerAdapter and QuestionFragment, so both always read the
 * same Result objects.
 */
package com.uh.medicine.ui.activity.analyze.fragment.ask;

import java.util.ArrayList;

/**
 * 当前问卷的全部题目及作答情况
 */
public class Question {
    public static ArrayList<Result> result = new ArrayList<Result>();
}
