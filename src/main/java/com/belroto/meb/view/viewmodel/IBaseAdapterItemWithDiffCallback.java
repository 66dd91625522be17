package com.belroto.meb.view.viewmodel;

/**
 * A row model that tells DiffUtil whether another row stands for the same item and whether it
 * shows the same contents.
 */
public interface IBaseAdapterItemWithDiffCallback extends IBaseAdapterItemViewModel {
    boolean areItemsTheSame(IBaseAdapterItemWithDiffCallback item);

    boolean areContentsTheSame(IBaseAdapterItemWithDiffCallback item);
}
