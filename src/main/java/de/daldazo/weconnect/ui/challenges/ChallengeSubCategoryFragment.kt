/*
 * Shows the challenges of one over-category as a list inside a bottom sheet over a map, with both
 * held as child fragments of the inflated layout. onCreateView reads the category id from the
 * arguments, finds both children, wires the sheet callback and a one-shot layout listener, then
 * calls setupChallenges to give both children the same list. The list reports selections and
 * clicks back through its listener. The sheet state decides whether the map shows the whole list
 * or one challenge, and sliding the sheet resizes the map.
 */
package de.daldazo.weconnect.ui.challenges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.google.android.material.bottomsheet.BottomSheetBehavior

import cz.skodaauto.connectlite.R

import de.daldazo.avacar.analytics.ga.AnalyticsBaseAppCompatActivity
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.Challenge
import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog
import de.daldazo.avacar.ui.challenges.subcat.ChallengeSubCategoryActivity
import de.daldazo.avacar.ui.challenges.subcat.SubCategoryFragment
import de.daldazo.avacar.ui.challenges.subcat.SubCategoryMapFragment

import app.core.BottomSheetPeekCalculator
import app.core.ChallengeManager
import app.core.AppLogger

class ChallengeSubCategoryFragment : AnalyticsBaseFragment(), SubCategoryFragment.OnSubCategoryListener {
    /**
     * Read again by the collapsed and expanded branches of the sheet callback, so it must be
     * filled before the sheet changes state.
     */
    private var challengeList: MutableList<Challenge>? = null
    var mapFragment: SubCategoryMapFragment? = null
        private set
    /**
     * Stays null when the argument id is -1, which sends setupChallenges to its fixed fallback
     * list.
     */
    private var overcategoryChallenge: Challenge? = null

    /**
     * Set by both listener callbacks and never cleared; when the sheet expands it takes precedence
     * over the first list entry.
     */
    var currentSelectedChallenge: Challenge? = null
        private set
    private var subcatFragment: SubCategoryFragment? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Starts at STATE_DRAGGING, so the first collapsed or expanded state always differs from it
     * and updates the map. Only those two states are ever stored here.
     */
    private var lastKnownBottomSheetState = BottomSheetBehavior.STATE_DRAGGING

    companion object {
        private val TAG: String = ChallengeSubCategoryActivity::class.java.simpleName
    }

    /*
     * Loads the challenges and hands them to the list and the map
     */
    private fun setupChallenges() {
        // Recreated on each call; in the over-category branch it is replaced by whatever the
        // manager returns.
        challengeList = ArrayList();
        if (overcategoryChallenge != null) {
            challengeList = ChallengeManager.getInstance().getChallengesByOverCategory(overcategoryChallenge!!.id)
            AppLogger.log(TAG, "SetupChallenges mit " + overcategoryChallenge!!.id)
        } else {
            // No over-category given: fall back to a fixed set of challenges
            AppLogger.log(TAG, "SetupChallenges ohne Id. Wo ist die denn?")
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(43))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(53))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(54))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(68))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(69))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(70))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(71))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(72))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(73))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(74))
            challengeList!!.add(ChallengeManager.getInstance().getChallengeById(75))
        }
        // Both children must already be looked up, which onCreateView does first; the listener set
        // here routes list events to onChallengeClicked and onChallengeSelected.
        subcatFragment!!.setChallenges(challengeList)
        subcatFragment!!.setListener(this)
        mapFragment!!.setChallenges(challengeList)
    }

    override fun onChallengeClicked(challenge: Challenge) {
        // First, open Infofragment
        currentSelectedChallenge = challenge
        // The dialog gets only the challenge id and is shown in the child fragment manager with an
        // empty tag.
        val newFragment = ChallengeSimpleDialog.newInstanceWithMode(challenge.id, 2)
        newFragment.show(childFragmentManager, "")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_challenge_subcategory_main, null);
        // Throws if the fragment has no arguments bundle, because of arguments!!.
        val challengeFragmentArgs: ChallengeSubCategoryFragmentArgs = ChallengeSubCategoryFragmentArgs.fromBundle(arguments!!)
        val categoryId = challengeFragmentArgs.challengeId
        // -1 means no category: no lookup and no title change. The id is still passed to
        // setChallengeById below.
        if (categoryId != -1L) {
            overcategoryChallenge = ChallengeManager.getInstance().getChallengeById(categoryId)

            (activity as AnalyticsBaseAppCompatActivity)
                .setTitle(overcategoryChallenge!!.nameText)
        }
        mapFragment = childFragmentManager.findFragmentById(R.id.fragment_subcategory_map)
                as SubCategoryMapFragment?;
        subcatFragment = childFragmentManager.findFragmentById(R.id.fragment_challenge_subcategory) as SubCategoryFragment?
        subcatFragment!!.setChallengeById(categoryId)

        // Set up bottom sheet
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById<View>(R.id.bottomSheetChallengeSubCategory)!!)
        bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Runs on every state change, repeated ones included, before the early return.
                subcatFragment!!.requestPagerLayout()
                if (newState == lastKnownBottomSheetState) {
                    // No need to update map markers etc
                    return
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // collapsed -> show all challenges
                    mapFragment!!.updateChallenges(challengeList)
                    lastKnownBottomSheetState = newState
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    val mapChallenges: MutableList<Challenge> = ArrayList<Challenge>()
                    lastKnownBottomSheetState = newState
                    // expanded -> only show selected or first challenge
                    val chToShow = if (currentSelectedChallenge != null) currentSelectedChallenge as Challenge else challengeList!!.get(0)
                    mapChallenges.add(chToShow);
                    mapFragment!!.updateChallenges(mapChallenges)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Turns the slide fraction into a pixel offset for this sheet and behavior, and
                // the map height is adjusted by it.
                val offset: Int = BottomSheetPeekCalculator.computeOffsetForView(slideOffset, bottomSheet, bottomSheetBehavior)
                mapFragment!!.adjustMapHeight(offset)
            }
        })
        val container = view.findViewById<View>(R.id.layout_container)
        container.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val container = view.findViewById<View>(R.id.layout_container)
                // Removes itself on the first layout pass, so the map is sized to the peek height
                // once, after the views are measured.
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this)
                mapFragment!!.adjustMapHeight(bottomSheetBehavior!!.peekHeight)
            }
        })
        // Runs last because it dereferences both children looked up above.
        setupChallenges()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView();
    }

    override fun onChallengeSelected(challenge: Challenge) {
        // Selected challenge from subcategorylist: update the map marker
        currentSelectedChallenge = challenge
        // A fresh one-element list, so the map shows only this challenge until the sheet callback
        // or another selection replaces it.
        val mapChallenges: MutableList<Challenge> = ArrayList<Challenge>()
        mapChallenges.add(challenge)
        mapFragment!!.updateChallenges(mapChallenges)
    }
}
