/*
 * Shows one slide of the welcome flow as a single text view. newInstance stores the slide type and
 * a text-type string in the arguments. onCreateView picks the content or title layout from that
 * string and registers the fragment with the UI component. onViewCreated then fills element_text
 * with the slide's text or title resource. Both lifecycle methods assert that arguments exist, so
 * the fragment should be built through newInstance.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cz.skodaauto.connectlite.R
import de.evnodex.wecommercesdk.activities.welcome.WelcomeSlide
import de.evnodex.wecommercesdk.customviews.CustomTextView
import de.evnodex.wecommercesdk.Global

class WelcomeSlideFragment : Fragment(), BaseView {

    companion object Factory {
        fun newInstance(type: WelcomeSlide, textTipe: String): WelcomeSlideFragment {
            val fragment = WelcomeSlideFragment()
            val arguments = Bundle()
            arguments.putSerializable("fragment_type", type)
            arguments.putSerializable("text_type", textTipe)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any value other than "content" selects the title layout, and onViewCreated repeats the
        // same comparison to choose titleRes.
        val fragment = arguments!!.getString("text_type")

        val view = inflater.inflate(
            if (fragment == "content") R.layout.welcome_fragment_item else R.layout.item_welcome_title,
            container,
            false
        ) as ViewGroup

        Global.appComponent.uiComponent(WelcomeFragmentHandler(this)).publish(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = this.arguments!!

        val type = arguments.getSerializable("fragment_type") as WelcomeSlide
        val text = requireView().findViewById<CustomTextView>(R.id.element_text)


        text.text =
            resources.getString(if (this.arguments!!.getString("text_type") == "content") type.textRes else type.titleRes)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
