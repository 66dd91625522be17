/*
 * Drives a library sync screen through a nullable SyncView: showData attaches the view and checks
 * pending sync, showProgress detaches it, and view calls are skipped while no view is attached.
 * User actions reach showAction, which can start bookStore.sync only when userManager has saved
 * credentials. The sync result is then turned into progress, error, dialog and refresh calls on
 * the view. Bus events reach the @Subscribe handlers between subscribe and onDestroy, and mostly
 * trigger refreshes with some sync steps switched off.
 */
package unnamed

import org.greenrobot.eventbus.Subscribe

class LibraryPresenter(
    private val bookStore: BookStore = ServiceLocator.myBookManager,
    private val userManager: ReaderUserService = ServiceLocator.userManager
) : ILibraryPresenter {
    /**
     * The view that every presenter call forwards to; the setter is private, so only showData sets
     * it and only showProgress clears it.
     */
    var syncView: SyncView? = null
        private set

    override fun showProgress() {
        syncView = null
    }

    /**
     * Passes the three button visibilities from the menu request to the view's refresh, in back,
     * share, search order.
     */
    override fun setState(request: OptionMenuViewModel.MenuVisibility) {
        syncView?.refresh(request.showBackButton, request.showShareButton, request.showSearchButton)
    }

    override fun showData(view: SyncView) {
        // The view must be stored before updateSyncState runs, because the callbacks there reach
        // the view only through syncView.
        syncView = view
        updateSyncState()
    }

    override fun hideProgress() {
        // The listener is installed only when the option menu button observable currently holds
        // true; otherwise this call installs nothing.
        syncView?.bookMenu?.optionMenuButtonEnabled?.takeIf { it.get() }?.let {
            syncView?.setItemSelectedListener { menu ->
                val handled = syncView?.syncState?.onOptionMenuSelected(menu) ?: false
                // The logger is the view itself, and it is used only when the view also implements
                // ReadingLogger.
                val logger = syncView as? ReadingLogger
                // settings items not handled by the sync state are passed to the logger
                if (!handled && menu is SettingsItem && logger != null) {
                    logger.onSettingsItemSelected(menu)
                }
            }
        }
    }

    override fun showAction(action: BookDetailAction) {
        // Only actions in the content state are handled; any other state is ignored and shows no
        // progress.
        when (action.state) {
            MyShelfTab.ContentState -> {
                syncView?.showProgress()
                when (action.payload) {
                    is ToggleFlags -> {
                        val toggleFlags = action.payload
                        // fp takes priority: when it is set, a sync starts and pui decides whether
                        // the dialog step runs. With fp off, pui alone hides the sync dialog and
                        // refreshes, and with both off only the progress shown above remains.
                        if (toggleFlags.fp) {
                            syncBooks(toggleFlags.pui)
                        } else if (toggleFlags.pui) {
                            hideSyncDialog()
                            refresh()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    private fun hideSyncDialog() {
        syncView?.hideSyncDialog()
    }

    override fun refresh() {
        syncView?.refresh()
    }

    private fun updateSyncState() {
        // Passes the whenTrue result built on hasPendingSync, whose block shows sync complete, to
        // StringResources.whenDone together with a block that hides progress.
        StringResources.whenDone(bookStore.hasPendingSync().whenTrue {
            syncView?.showSyncComplete()
        }) {
            syncView?.hideProgress()
        }
    }

    private fun syncBooks(dialog: Boolean) {
        // With dialog set, the view is told sync is complete before the sync request is even made.
        if (dialog) {
            syncView?.showSyncComplete()
        }

        // Without saved credentials no sync is requested, and the progress shown by showAction is
        // left as it is.
        when (userManager.hasSavedCredentials()) {
            true -> {
                bookStore.sync(true) {
                    // The first fold branch handles an ExecutionResult: it always hides progress,
                    // then Idle dismisses the menu, ErrorResult shows its message after a "Sync
                    // failed: " prefix, and Failure does nothing more.
                    it.fold({
                        syncView?.hideProgress()
                        when (it) {
                            ExecutionResult.Idle -> syncView?.dismissMenu()
                            is ExecutionResult.ErrorResult -> {
                                syncView?.showErrorMessage("Sync failed: ${it.message}")
                            }
                            is ExecutionResult.Failure<*> -> {
                            }
                        }
                    }, { result ->
                        when {
                            // A failed result hides progress and, if dialog was requested, the
                            // sync dialog. A Recoverable error also shows a dialog whose callback
                            // refreshes, and the list is refreshed right away in every case, so a
                            // recoverable error can refresh twice.
                            result.success -> syncView?.showSyncComplete()
                            else -> {
                                syncView?.hideProgress()
                                if (dialog) {
                                    hideSyncDialog()
                                }
                                when (val error = result.error) {
                                    is SyncError.Recoverable -> syncView?.showDialogWithCallback(
                                        error) { refresh() }
                                }
                                refresh()
                            }
                        }
                    })
                }
            }

            false -> {
            }
        }
    }

    @Subscribe
    fun onCollectionBookMovedEvent(event: BookShelfChangedEvent) {
        syncView?.refresh(syncCollections = false)
    }

    @Subscribe
    fun onCollectionCreated(event: CollectionHolder) {
        syncView?.refresh(false,false)
    }

    @Subscribe
    fun onCollectionDeleteEvent(event: CollectionDeleteEvent) {
        syncView?.refresh(syncCollections = false, syncStore = false)
    }


    @Subscribe
    fun onCollectionUpdateFromSyncEvent(event: CollectionUpdateFromSyncEvent) {
        syncView?.refresh(false,false)
    }

    override fun onDestroy() {
        unsubscribeBus(this)
    }

    @Subscribe
    fun onReceivedMyCloudEvent(event: BookIdsRequest) {
        // Only the Third request kind triggers a refresh, with false as its first refresh
        // argument; other kinds are ignored.
        when(event.type){
            is BookIdsRequest.RequestKind.Third -> syncView?.refresh(false)
            else -> {}
        }
    }

    @Subscribe
    fun onReceivedSyncEvent(event: SyncStateEvent) {
        syncView?.let { s ->
            when (event.state) {
                SyncState.IdleState -> s.hideProgress()
                SyncState.CompletedState -> {}
                is SyncState.CountState -> {
                    // A positive total shows a progress message, for example downloadProgress 3
                    // and totalCount 10 give "Updating (3/10)...Please wait.". A total of zero or
                    // less shows sync complete instead.
                    if ((event.state as SyncState.CountState).totalCount > 0) {
                        val c = (event.state as SyncState.CountState)
                        val msg = "Updating (${c.downloadProgress}/${c.totalCount})...Please wait."
                        s.showSyncDialog(msg)
                    }
                    else s.showSyncComplete()
                }
                is SyncState.ProgressState -> {
                    // A progress of zero or less shows nothing.
                    if ((event.state as SyncState.ProgressState).progress > 0) {
                        val msg = "Syncing books...${(event.state as SyncState.ProgressState).progress} books received."
                        s.showSyncDialog(msg)
                    }
                }
            }
            // Runs after every state, so a refreshing event refreshes even when idle;
            // syncCollections mirrors the event's showDialog.
            if (event.refreshing) s.refresh(syncCollections = event.showDialog)
        }
    }

    override fun subscribe() {
        subscribeBus(this)
    }
}
