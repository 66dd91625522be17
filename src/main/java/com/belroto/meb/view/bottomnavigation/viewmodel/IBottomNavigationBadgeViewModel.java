package com.belroto.meb.view.bottomnavigation.viewmodel;

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel;

/**
 * The badge a bottom navigation tab shows, with the layout that draws it.
 */
public interface IBottomNavigationBadgeViewModel extends IBaseAdapterItemViewModel {
}
