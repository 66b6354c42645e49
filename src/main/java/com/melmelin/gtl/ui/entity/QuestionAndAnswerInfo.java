/*
 * One question and its answer, each with the name of who wrote it.
 */
package com.melmelin.gtl.ui.entity;

public class QuestionAndAnswerInfo {
    public String questioner;
    public String questionContent;
    public String answerer;
    public String answerContent;
}
