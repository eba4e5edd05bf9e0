/*
 * Runs a branching yes/no questionnaire inside one inflated layout and ends on a screen of product
 * cells, each of which opens Urls.for_all_url. setNextQuestion first resets the shared views. It
 * then either sets the question text and wires yes/no listeners, or shows a result. Each listener
 * stores the current lastAns text, records the question index and calls setNextQuestion again with
 * a higher index. hashMapQuestionAnswer and listOfKey together form the undo trail that
 * backPressed walks, reached from MainActivity's back callback and from the toolbar arrow set in
 * onResume. The host must be a MainActivity, since context is cast to it throughout.
 */
package app.com.medline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.com.medline.dialog.OkCancelDialog
import app.com.medline.utils.Urls
import app.com.medline.utils.UtilClass

/**
 * Implements BackCallBack so MainActivity can forward back presses here; onBackPressedCustom drops
 * the Boolean that backPressed returns.
 */
class WoundDescriptionFragment:BaseFragment(),BackCallBack {
    /**
     * Maps each question index to the lastAns text that was on screen while that question was
     * asked. Question 0 stores an empty string, which backPressed uses to hide lineLl once it gets
     * back to the start.
     */
    var hashMapQuestionAnswer=HashMap<Int,String>()
    /**
     * Indices of answered questions on the current path. Every transition goes to a higher index
     * (0→1, 1→2 or 3, 2→3 or 4, 3→5, 4→6, 5→7), so the largest entry is always the latest answer.
     * That is why backPressed sorts descending instead of relying on insertion order.
     */
    var listOfKey=ArrayList<Int>()
    override fun onBackPressedCustom() {
        backPressed();
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setNextQuestion looks up questionYesNoLl, otherButtonLl, lineLl, lastAns and cells 1 to
        // 3 by id on this view, so this layout must contain them all.
        val view = inflater.inflate(R.layout.wound_description_fragment_, container, false)
        (context as MainActivity).setdBack(this)
        (context as MainActivity).findViewById<TextView>(R.id.titleTv).text=""
        // Starts at the root question. The title cleared just above is replaced in onResume, which
        // runs after this.
        setNextQuestion(view,0)
        return view;
    }


    /**
     * Shows question postion (0 to 6) or, for 7, a result chosen by gender; any other value only
     * resets the views. Cases 0 to 6 replace the yes and no listeners, so only the current
     * question's handlers are active. Result screens hide questionYesNoLl instead of clearing the
     * listeners.
     */
    fun setNextQuestion(view: View,postion:Int){
        // The reset comes first so that a call from backPressed clears any result cells, and the
        // no button hidden for question 6, left over from the previous screen.
        view.findViewById<LinearLayout>(R.id.questionYesNoLl).visibility=View.VISIBLE
        view.findViewById<LinearLayout>(R.id.otherButtonLl).visibility=View.GONE
        view.findViewById<View>(R.id.cell1).visibility=View.GONE
        view.findViewById<View>(R.id.cell2).visibility=View.GONE
        view.findViewById<View>(R.id.cell3).visibility=View.GONE
        view.findViewById<Button>(R.id.no).visibility=View.VISIBLE
        // size sits inside cell1 and is shown only by the briefs and protective underwear results,
        // so it is hidden here for every other screen.
        val size=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.size)
        size.visibility=View.GONE
        when(postion){
            // Root question. Both answers restart the trail; Yes goes on to question 1, and No
            // goes straight to the cell3 result.
            0 -> {
                view.findViewById<View>(R.id.includeQuestion).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.question).text=resources.getString(R.string.question_0)
                view.findViewById<Button>(R.id.yes).text=resources.getString(R.string.yes)
                view.findViewById<Button>(R.id.no).text=resources.getString(R.string.no)
                view.findViewById<Button>(R.id.yes).setOnClickListener {
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.firstYes)
                    // Empty entry for the root: when back returns to question 0 it restores an
                    // empty lastAns, and backPressed then hides lineLl.
                    hashMapQuestionAnswer.put(0,"")
                    // Answering the root starts a new trail, so any indices left from an earlier
                    // path are dropped before 0 is added.
                    listOfKey= ArrayList<Int>()
                    if(!listOfKey.contains(0)) listOfKey.add(0)
                    setNextQuestion(view, 1)
                    // setNextQuestion never touches lineLl, so it is shown here after the move to
                    // question 1.
                    view.findViewById<LinearLayout>(R.id.lineLl).visibility=View.VISIBLE
                }
                view.findViewById<Button>(R.id.no).setOnClickListener {
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.firstNo)
                    hashMapQuestionAnswer.put(0,"")
                    listOfKey= ArrayList<Int>()
                    if(!listOfKey.contains(0)) listOfKey.add(0)
                    view.findViewById<LinearLayout>(R.id.lineLl).visibility=View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.questionYesNoLl).visibility=View.GONE
                    view.findViewById<LinearLayout>(R.id.otherButtonLl).visibility=View.VISIBLE
                    // Only visibility is set for cell3; its contents and any click handling come
                    // from the layout, unlike cells 1 and 2, which are filled in code.
                    view.findViewById<View>(R.id.cell3).visibility=View.VISIBLE
                }
            }
            // Question 1 follows Yes at the root.
            1 -> {
                view.findViewById<View>(R.id.includeQuestion).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.question).text=resources.getString(R.string.question_1)
                view.findViewById<Button>(R.id.yes).text=resources.getString(R.string.yes)
                view.findViewById<Button>(R.id.no).text=resources.getString(R.string.no)
                view.findViewById<Button>(R.id.yes).setOnClickListener {
                    // Saved before lastAns is overwritten, because this is the text backPressed
                    // puts back when the user returns to question 1. For example, after Yes at the
                    // root the map gets 1 → the firstYes text.
                    hashMapQuestionAnswer.put(1,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.secondYes)
                    if(!listOfKey.contains(1)) listOfKey.add(1)
                    // Yes skips question 2 and goes straight to 3; the No handler below goes to 2
                    // first.
                    setNextQuestion(view,3)}
                view.findViewById<Button>(R.id.no).setOnClickListener {
                    hashMapQuestionAnswer.put(1,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.secondNo)
                    if(!listOfKey.contains(1)) listOfKey.add(1)
                    setNextQuestion(view,2)}
            }
            // Question 2 is reached only from No on question 1. Yes rejoins question 3, and No
            // leads to question 4.
            2 -> {
                view.findViewById<View>(R.id.includeQuestion).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.question).text=resources.getString(R.string.question_2)
                view.findViewById<Button>(R.id.yes).text=resources.getString(R.string.yes)
                view.findViewById<Button>(R.id.no).text=resources.getString(R.string.no)
                view.findViewById<Button>(R.id.yes).setOnClickListener {
                    hashMapQuestionAnswer.put(2,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.thirdYes)
                    if(!listOfKey.contains(2)) listOfKey.add(2)
                    setNextQuestion(view,3)
                }
                view.findViewById<Button>(R.id.no).setOnClickListener {
                    hashMapQuestionAnswer.put(2,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    if(!listOfKey.contains(2)) listOfKey.add(2)
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.thirdNo)
                    setNextQuestion(view,4)}
            }
            // Question 3 is where the 0→1→3 and 0→1→2→3 paths meet. Yes ends on a two-product
            // result, and No continues to question 5.
            3 -> {
                view.findViewById<View>(R.id.includeQuestion).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.question).text=resources.getString(R.string.question_3)
                view.findViewById<Button>(R.id.yes).text=resources.getString(R.string.yes)
                view.findViewById<Button>(R.id.no).text=resources.getString(R.string.no)
                view.findViewById<Button>(R.id.yes).setOnClickListener {
                    hashMapQuestionAnswer.put(3,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    if(!listOfKey.contains(3)) listOfKey.add(3)
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.forthYes)
                    // Result screen. Hiding questionYesNoLl keeps the old yes/no listeners out of
                    // reach, and the reset in setNextQuestion undoes this when the user goes back.
                    view.findViewById<LinearLayout>(R.id.questionYesNoLl).visibility=View.GONE
                    view.findViewById<LinearLayout>(R.id.otherButtonLl).visibility=View.VISIBLE
                    view.findViewById<View>(R.id.cell1).visibility=View.VISIBLE
                    val productIv=view.findViewById<View>(R.id.cell1).findViewById<ImageView>(R.id.productIv)
                    val titleTextCell=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.titleTextCell)
                    titleTextCell.text=resources.getText(R.string.full_size_linear)
                    productIv.setImageDrawable(resources.getDrawable(R.drawable.full_liner))
                    // Every product cell opens the same Urls.for_all_url, whatever product it
                    // shows.
                    view.findViewById<View>(R.id.cell1).setOnClickListener { UtilClass.openUrl(context!!,Urls.for_all_url) }

                    view.findViewById<View>(R.id.cell2).visibility=View.VISIBLE
                    val productIv2=view.findViewById<View>(R.id.cell2).findViewById<ImageView>(R.id.productIv)
                    val titleTextCell2=view.findViewById<View>(R.id.cell2).findViewById<TextView>(R.id.titleTextCell)
                    titleTextCell2.text=resources.getString(R.string.full_size_mesh_pant)
                    productIv2.setImageDrawable(resources.getDrawable(R.drawable.ic_mesh_pant))
                    view.findViewById<View>(R.id.cell2).setOnClickListener { UtilClass.openUrl(context!!,Urls.for_all_url) }
                }
                view.findViewById<Button>(R.id.no).setOnClickListener {
                    hashMapQuestionAnswer.put(3,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.forthNo)
                    if(!listOfKey.contains(3)) listOfKey.add(3)
                    setNextQuestion(view,5) }
            }
            // Question 4 is reached from No on question 2. Yes shows a result whose cells depend
            // on UserDetailsFragment.selectedGender, and No goes to question 6.
            4 -> {
                view.findViewById<View>(R.id.includeQuestion).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.question).text=resources.getString(R.string.question_4)
                view.findViewById<Button>(R.id.yes).text=resources.getString(R.string.yes)
                view.findViewById<Button>(R.id.no).text=resources.getString(R.string.no)
                view.findViewById<Button>(R.id.yes).setOnClickListener {
                    hashMapQuestionAnswer.put(4,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    if(!listOfKey.contains(4)) listOfKey.add(4)
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.fifthYes)
                    view.findViewById<LinearLayout>(R.id.questionYesNoLl).visibility=View.GONE
                    view.findViewById<LinearLayout>(R.id.otherButtonLl).visibility=View.VISIBLE
                    // Any gender value other than the male string resource gets only the bladder
                    // control pad in cell1; male also gets the male guard in cell2.
                    if(UserDetailsFragment.selectedGender!=resources.getString(R.string.male)){
                        view.findViewById<View>(R.id.cell1).visibility=View.VISIBLE
                        val productIv=view.findViewById<View>(R.id.cell1).findViewById<ImageView>(R.id.productIv)
                        val titleTextCell=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.titleTextCell)
                        titleTextCell.text=resources.getString(R.string.bladder_control_pad)
                        productIv.setImageDrawable(resources.getDrawable(R.drawable.bladder_control_pad))
                        view.findViewById<View>(R.id.cell1).setOnClickListener { UtilClass.openUrl(context!!,Urls.for_all_url) }
                    }
                    else {
                        view.findViewById<View>(R.id.cell1).visibility=View.VISIBLE
                        val productIv=view.findViewById<View>(R.id.cell1).findViewById<ImageView>(R.id.productIv)
                        val titleTextCell=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.titleTextCell)
                        titleTextCell.text=resources.getString(R.string.bladder_control_pad)
                        productIv.setImageDrawable(resources.getDrawable(R.drawable.bladder_control_pad))
                        view.findViewById<View>(R.id.cell1).setOnClickListener { UtilClass.openUrl(context!!,Urls.for_all_url) }

                        view.findViewById<View>(R.id.cell2).visibility=View.VISIBLE
                        val productIv2=view.findViewById<View>(R.id.cell2).findViewById<ImageView>(R.id.productIv)
                        val titleTextCell2=view.findViewById<View>(R.id.cell2).findViewById<TextView>(R.id.titleTextCell)
                        titleTextCell2.text=resources.getString(R.string.male_gaurd)
                        productIv2.setImageDrawable(resources.getDrawable(R.drawable.maile_gaurd))
                        view.findViewById<View>(R.id.cell2).setOnClickListener { UtilClass.openUrl(context!!,Urls.for_all_url) }

                    }
                }

                // No on question 4 records the answer and moves to question 6.
                view.findViewById<Button>(R.id.no).setOnClickListener { hashMapQuestionAnswer.put(4,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    if(!listOfKey.contains(4)) listOfKey.add(4)
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.fifthNo)
                    setNextQuestion(view,6)}
            }
            // Question 5 is reached from No on question 3. Yes goes to the gender-based result at
            // index 7, and No ends on the briefs result.
            5 -> {
                view.findViewById<View>(R.id.includeQuestion).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.question).text=resources.getString(R.string.question_5)
                view.findViewById<Button>(R.id.yes).text=resources.getString(R.string.yes)
                view.findViewById<Button>(R.id.no).text=resources.getString(R.string.no)
                view.findViewById<Button>(R.id.yes).setOnClickListener { hashMapQuestionAnswer.put(5,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    if(!listOfKey.contains(5)) listOfKey.add(5)
                    // setNextQuestion(view, 7) runs before the next line, so the sixthYes text set
                    // afterwards replaces the eightNo text that case 7 writes for non-male users.
                    setNextQuestion(view,7)
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.sixthYes)
                }
                view.findViewById<Button>(R.id.no).setOnClickListener {hashMapQuestionAnswer.put(5,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    if(!listOfKey.contains(5)) listOfKey.add(5)
                    view.findViewById<LinearLayout>(R.id.questionYesNoLl).visibility=View.GONE
                    view.findViewById<LinearLayout>(R.id.otherButtonLl).visibility=View.VISIBLE
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.sixthNo)
                    view.findViewById<View>(R.id.cell1).visibility=View.VISIBLE
                    val productIv=view.findViewById<View>(R.id.cell1).findViewById<ImageView>(R.id.productIv)
                    val titleTextCell=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.titleTextCell)
                    titleTextCell.text=resources.getString(R.string.brief_str)
                    productIv.setImageDrawable(resources.getDrawable(R.drawable.briefs))
                    val size=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.size)
                    size.visibility=View.VISIBLE
                    // The size line joins the based_weight_and_height text directly to
                    // UserDetailsFragment.selectedBrief, with no separator added here.
                    size.text=resources.getString(R.string.based_weight_and_height)+UserDetailsFragment.selectedBrief
                    // Written on UserDetailsFragment, and set to true only on this briefs result.
                    UserDetailsFragment.brief = true
                    view.findViewById<View>(R.id.cell1).setOnClickListener {  UtilClass.openUrl(context!!,Urls.for_all_url)  }
                }
            }
            // Question 6 is reached from No on question 4. It appears with only the Yes button,
            // because the no button is hidden at the end of this case.
            6 -> {
                view.findViewById<View>(R.id.includeQuestion).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.question).text=resources.getString(R.string.question_6)
                view.findViewById<Button>(R.id.yes).text=resources.getString(R.string.yes)
                view.findViewById<Button>(R.id.no).text=resources.getString(R.string.no)
                view.findViewById<Button>(R.id.yes).setOnClickListener {hashMapQuestionAnswer.put(6,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.sevenYes)
                    if(!listOfKey.contains(6)) listOfKey.add(6)
                    // Makes the no button visible again after it was hidden when question 6 was
                    // set up, although the whole yes/no row is hidden just after.
                    view.findViewById<Button>(R.id.no).visibility=View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.questionYesNoLl).visibility=View.GONE
                    view.findViewById<LinearLayout>(R.id.otherButtonLl).visibility=View.VISIBLE
                    view.findViewById<View>(R.id.cell1).visibility=View.VISIBLE
                    val productIv=view.findViewById<View>(R.id.cell1).findViewById<ImageView>(R.id.productIv)
                    val titleTextCell=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.titleTextCell)
                    val size=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.size)
                    size.visibility=View.VISIBLE
                    // This size line uses selectedSize, while the briefs result uses
                    // selectedBrief.
                    size.text=resources.getString(R.string.based_weight_and_height)+UserDetailsFragment.selectedSize
                    titleTextCell.text=resources.getString(R.string.protective_underware)
                    productIv.setImageDrawable(resources.getDrawable(R.drawable.puw))
                    // The counterpart of brief = true on the briefs result.
                    UserDetailsFragment.brief = false
                    view.findViewById<View>(R.id.cell1).setOnClickListener {   UtilClass.openUrl(context!!,Urls.for_all_url) }
                }
                // Records question 6 and sets lastAns without moving to another screen.
                view.findViewById<Button>(R.id.no).setOnClickListener { hashMapQuestionAnswer.put(6,view.findViewById<TextView>(R.id.lastAns).text.toString())
                    if(!listOfKey.contains(6)) listOfKey.add(6)
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.sevenNo)}
                // Set after the listener so that question 6 shows only Yes. The reset at the top
                // of setNextQuestion makes the button visible again on the next call.
                view.findViewById<Button>(R.id.no).visibility=View.GONE
            }
            // Index 7 asks no question and goes straight to a result. It sets no yes/no listeners
            // and relies on hiding questionYesNoLl instead. It is never added to listOfKey, so
            // back from here returns to question 5.
            7 -> {


                // Male users get the dry pad plus the male wrap; every other gender value gets
                // only the dry pad.
                if(UserDetailsFragment.selectedGender==resources.getString(R.string.male)){
                    view.findViewById<LinearLayout>(R.id.questionYesNoLl).visibility=View.GONE
                    view.findViewById<LinearLayout>(R.id.otherButtonLl).visibility=View.VISIBLE
                    view.findViewById<View>(R.id.cell1).visibility=View.VISIBLE
                    val productIv=view.findViewById<View>(R.id.cell1).findViewById<ImageView>(R.id.productIv)
                    productIv.setImageDrawable(resources.getDrawable(R.drawable.drypadold))
                    val titleTextCell=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.titleTextCell)
                    titleTextCell.text=resources.getString(R.string.dry_pad_str)
                    view.findViewById<View>(R.id.cell1).setOnClickListener { UtilClass.openUrl(context!!,Urls.for_all_url) }

                    view.findViewById<View>(R.id.cell2).visibility=View.VISIBLE
                    val productIv2=view.findViewById<View>(R.id.cell2).findViewById<ImageView>(R.id.productIv)
                    productIv2.setImageDrawable(resources.getDrawable(R.drawable.male_wrap))
                    val titleTextCell2=view.findViewById<View>(R.id.cell2).findViewById<TextView>(R.id.titleTextCell)
                    titleTextCell2.text=resources.getString(R.string.male_wrap_str)
                    view.findViewById<View>(R.id.cell2).setOnClickListener { UtilClass.openUrl(context!!,Urls.for_all_url) }
                }
                else {
                    view.findViewById<LinearLayout>(R.id.questionYesNoLl).visibility=View.GONE
                    view.findViewById<LinearLayout>(R.id.otherButtonLl).visibility=View.VISIBLE
                    view.findViewById<TextView>(R.id.lastAns).text=resources.getString(R.string.eightNo)
                        view.findViewById<View>(R.id.cell1).visibility=View.VISIBLE
                        val productIv=view.findViewById<View>(R.id.cell1).findViewById<ImageView>(R.id.productIv)
                        val titleTextCell=view.findViewById<View>(R.id.cell1).findViewById<TextView>(R.id.titleTextCell)
                        titleTextCell.text=resources.getString(R.string.dry_pad_str)
                        productIv.setImageDrawable(resources.getDrawable(R.drawable.drypadold))
                        view.findViewById<View>(R.id.cell1).setOnClickListener { UtilClass.openUrl(context!!,Urls.for_all_url) }

                }


            }
        }
    }

    // Returns to the most recently answered question, or leaves the screen when none remain.
    fun backPressed():Boolean{
        // Sorting brings the most recent answer to index 0. Trace for 0 Yes, 1 Yes, 3 Yes:
        // listOfKey [0,1,3] becomes [3,1,0]; lastAns gets the stored secondYes text, question 3 is
        // shown again and 3 is removed, leaving [1,0]. Two more presses restore firstYes on
        // question 1 and then the empty text on question 0, and a fourth press pops the fragment.
        listOfKey.sortDescending()
        if(!listOfKey.isEmpty()) {
            // lastAns is set before setNextQuestion. No case from 0 to 6 writes lastAns while
            // setting up, so the restored text stays on screen.
            view?.findViewById<TextView>(R.id.lastAns)?.text = hashMapQuestionAnswer.get(listOfKey.get(0))
            // The question is redrawn before its index is removed; answering it again adds the
            // same index back.
            setNextQuestion(view!!,listOfKey.get(0))
            listOfKey.removeAt(0)
            // The root stores an empty string, so returning to question 0 hides lineLl; every
            // other entry holds the lastAns text that was showing.
            if (view?.findViewById<TextView>(R.id.lastAns)?.text?.toString()?.isEmpty()!!) {
                view?.findViewById<LinearLayout>(R.id.lineLl)?.visibility = View.GONE
            }
        }
        else{
            // With no answered questions left, the fragment is popped off the back stack.
            fragmentManager?.popBackStack()
        }
        // The two callers here, onBackPressedCustom and the toolbar arrow, both ignore this value.
        return false
    }
    /**
     * Runs after onCreateView, so the titleTv text set here replaces the empty text set there. The
     * toolbar views belong to MainActivity and are set up again each time this fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        (context as MainActivity).findViewById<ImageView>(R.id.menuIconIv).setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_black_24dp))
        (context as MainActivity).findViewById<ImageView>(R.id.menuIconIv).setOnClickListener {
            // The toolbar arrow uses the same step-back logic as the system back callback.
            backPressed()

        }
        (context as MainActivity).findViewById<ImageView>(R.id.homeIconIv).visibility=View.VISIBLE
        (context as MainActivity).findViewById<TextView>(R.id.titleTv).visibility=View.VISIBLE
        (context as MainActivity).findViewById<TextView>(R.id.titleTv).text=resources.getString(R.string.fitright_assignment)
        (context as MainActivity).findViewById<LinearLayout>(R.id.imageTitle).visibility=View.INVISIBLE
        (context as MainActivity).findViewById<ImageView>(R.id.homeIconIv).setOnClickListener{
            // Confirmation dialog: Yes finishes the activity and starts a new MainActivity with
            // the OLD extra set to true, and No does nothing.
            OkCancelDialog.show(context!!,resources.getString(R.string.Alert),resources.getString(R.string.exit_mgs),resources.getString(R.string.yes),View.OnClickListener {
                activity?.finish()

                // finish() does not destroy the activity at once, so the fragment is still
                // attached and can start the new activity here.
                startActivity(Intent(context,MainActivity::class.java).putExtra("OLD",true))
            },resources.getString(R.string.no),  View.OnClickListener { })
        }
    }
}
