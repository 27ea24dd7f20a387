/*
 * RecyclerView row holder that keeps its item binding; the binding's root is the row.
 */
package com.valronor.einstallation.holder

import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.databinding.ItemIssueOrderBinding

class IssueTaskHolder (var binding: ItemIssueOrderBinding) :
    RecyclerView.ViewHolder(binding.root)
