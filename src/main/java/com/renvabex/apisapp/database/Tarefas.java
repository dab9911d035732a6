/*
 * Generic contract for adding, updating, deleting and listing records of one type.
 */
package com.renvabex.apisapp.database;

import java.util.List;

public interface  Tarefas<T>{
    public boolean adicionar (T classe);
    public boolean atualizar(T classe);
    public boolean deletar(T classe);
    public List<T> listar(T classe);
}
