/*
 * Contact form screen that validates its fields in a fixed order and, when all pass, hands a
 * plain-text summary to a sending app through a chooser. onCreateView inflates the form and hides
 * the host MainActivity's included layout while the form is shown. It also turns the menu icon
 * into a back arrow that pops the back stack and restores that layout. Validation stops at the
 * first failing field and shows that field's message as a toast, while sendEmail only builds and
 * launches the intent.
 */
package app.com.medline

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.com.medline.utils.UtilClass

class ContactUsFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v: View = inflater.inflate(R.layout.activity_contact_us, container, false)



        (context as MainActivity?)!!.backCNull()
        (context as MainActivity?)!!.findViewById<View>(R.id.layoutIncluded).visibility = View.GONE
        // The shared header is reused: the home icon is made invisible rather than gone, so it
        // keeps its space and the title does not shift.
        v.findViewById<ImageView>(R.id.homeIconIv).visibility = View.INVISIBLE
        v.findViewById<TextView>(R.id.titleTv).text =resources.getString(R.string.contact_us)
        v.findViewById<ImageView>(R.id.menuIconIv).setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_black_24dp))
        // Pops this fragment and shows the included layout hidden above again; the host must be
        // MainActivity or the cast throws.
        v.findViewById<ImageView>(R.id.menuIconIv).setOnClickListener {
            fragmentManager?.popBackStack()
            (context as MainActivity?)!!.findViewById<View>(R.id.layoutIncluded).visibility = View.VISIBLE

        }
        // Each check runs only when every earlier one passed, in this order: first name, last
        // name, job title, phone, email, facility, zip and comment.
        v.findViewById<Button>(R.id.submit).setOnClickListener {
            if (v.findViewById<EditText>(R.id.firstNameEt).text.isEmpty()){
                showSnackBarNoDefalutString(resources.getString(R.string.provide_name))
            }else{
                if (v.findViewById<EditText>(R.id.lastNameEt).text.isEmpty()){
                    showSnackBarNoDefalutString(resources.getString(R.string.provide_last_name))
                }else{
                    if (v.findViewById<EditText>(R.id.jobTitleEt).text.isEmpty()){
                        showSnackBarNoDefalutString(resources.getString(R.string.provide_job_title))
                    }else{
                        if (v.findViewById<EditText>(R.id.phoneEt).text.isEmpty()){
                            showSnackBarNoDefalutString(resources.getString(R.string.provide_phone_number))
                        }else{
                            // The phone must be exactly 10 characters: 9 or 11 digits gives the
                            // invalid-number message before the email is looked at.
                            if (v.findViewById<EditText>(R.id.phoneEt).length()==10){
                                if (v.findViewById<EditText>(R.id.emailEt).text.isEmpty()){
                                    showSnackBarNoDefalutString(resources.getString(R.string.provide_email))

                                }else{

                                    // The format check is delegated to UtilClass.emailValidator;
                                    // an empty email is caught just before it with its own
                                    // message.
                                    if (UtilClass.emailValidator(v.findViewById<EditText>(R.id.emailEt).text.toString())){
                                        if (v.findViewById<EditText>(R.id.facilityNameEt).text.isEmpty()){
                                            showSnackBarNoDefalutString(resources.getString(R.string.facility))
                                        }else{
                                            if (v.findViewById<EditText>(R.id.customerZipCommentEt).text.isEmpty()){
                                                showSnackBarNoDefalutString(resources.getString(R.string.zip_code))
                                            }else{

                                                if (v.findViewById<EditText>(R.id.questionOrCommentsEt).text.isEmpty()){
                                                    showSnackBarNoDefalutString(resources.getString(R.string.comment))
                                                }else{
                                                    // The body is a greeting line, a blank line, then
                                                    // each form label followed by that field's raw text
                                                    // on its own line, inserted without escaping.
                                                    sendEmail(
                                                        "Hi Admin," +
                                                                "\n\n" +
                                                                "First Name: "+v.findViewById<EditText>(R.id.firstNameEt).text+
                                                                "\nLast Name: "+v.findViewById<EditText>(R.id.lastNameEt).text+
                                                                "\nJob Title: "+v.findViewById<EditText>(R.id.jobTitleEt).text+
                                                                "\nPhone: "+v.findViewById<EditText>(R.id.phoneEt).text+
                                                                "\nEmail: "+v.findViewById<EditText>(R.id.emailEt).text+
                                                                "\nFacility Name: "+v.findViewById<EditText>(R.id.facilityNameEt).text+
                                                                "\nCustomer Zip Code: "+v.findViewById<EditText>(R.id.customerZipCommentEt).text+
                                                                "\nQuestion Or Comments: "+v.findViewById<EditText>(R.id.questionOrCommentsEt).text+
                                                                "\n"

                                                    )

                                                }

                                            }
                                        }


                                    }else{
                                        showSnackBarNoDefalutString(resources.getString(R.string.provide_vaild_email))
                                    }
                                }

                            }else{
                                showSnackBarNoDefalutString(resources.getString(R.string.provide_valid_number))

                            }
                        }

                    }
                }

            }
        }


        return v
    }

    fun sendEmail(dis:String) {
        /*Create the intent using ACTION_SEND and a type of "text/plain" to send an email*/
        val send =  Intent(Intent.ACTION_SEND)
        // The plain-text type lets any app that accepts ACTION_SEND text appear in the chooser,
        // not only email clients.
        send.type = "text/plain"

        /*Add three fields to the email: the address to send to, the subject, and the text of the email*/
        send.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
        // The recipient above is wrapped in an array because EXTRA_EMAIL takes a String array; the
        // subject is fixed.
        send.putExtra(Intent.EXTRA_SUBJECT, "FitRight: New Contact")
        send.putExtra(Intent.EXTRA_TEXT, dis)

        try {
            // A chooser is shown each time, so no default app is remembered; the catch covers the
            // case where no activity can take the intent.
            startActivity(Intent.createChooser(send, "Send email using..."))
        } catch(e:ActivityNotFoundException) {
            Toast.makeText(activity,"No email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }
}
